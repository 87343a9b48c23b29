package com.bridetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridetro.model.Ask;

import java.util.List;

/**
 * Lists the choices of a picker dialog (incoming types, banks) by their type name.
 */
public class AskAdapter extends BaseAdapter {
    private final Context context;
    private final List<Ask> list;

    public AskAdapter(Context context, List<Ask> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getTypeName());
        return convertView;
    }
}
