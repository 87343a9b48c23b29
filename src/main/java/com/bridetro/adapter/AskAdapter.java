/*
 * An ArrayAdapter over Ask items using the platform's simple_list_item_1 row. Each row's text is
 * replaced by the item's type name, and each item id comes from Ask.getId.
 */
package com.bridetro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bridetro.model.Ask;

import java.util.List;

/**
 * Lists the choices of a picker dialog (incoming types, banks) by their type name.
 */
public class AskAdapter extends ArrayAdapter<Ask> {
    public AskAdapter(Context context, List<Ask> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }

    @Override
    public long getItemId(int position) {
        // Reports the Ask's own id, so click listeners receive that id instead of the position.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super inflates or reuses the single TextView row and fills it from toString. The next
        // line then overwrites that text.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getTypeName());
        return row;
    }
}
