/*
 * An ArrayAdapter over the applicant statuses from StatusBean, using the platform's
 * simple_list_item_1 row. Each row shows the status's typename, and each item id comes from its
 * getId.
 */
package com.bridetro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bridetro.model.StatusBean;

import java.util.List;

/**
 * Lists the statuses a teacher applicant can choose from, by name.
 */
public class StatueAdapter extends ArrayAdapter<StatusBean.DataBean> {
    public StatueAdapter(Context context, List<StatusBean.DataBean> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }

    @Override
    public long getItemId(int position) {
        // Reports the status's own id, so a selection listener receives that id instead of the
        // position.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super sets the row text from toString. It is overwritten here with the typename.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getTypename());
        return row;
    }
}
