/*
 * A BaseAdapter over the caller's list of HomeLive.DataBean, held by reference. Each cell reuses
 * the platform's simple_list_item_2 layout, with the title on text1 and the teacher's nickname on
 * text2. Each item id is the live's own id.
 */
package com.bridetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridetro.model.HomeLive;

import java.util.List;

/**
 * The home page's grid of live rooms: each cell shows the room's title and its teacher.
 */
public class VideoAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not copied: changes the caller makes to this list show up only after notifyDataSetChanged.
     */
    private final List<HomeLive.DataBean> list;

    public VideoAdapter(Context context, List<HomeLive.DataBean> list) {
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
        // Uses the live's id, so click listeners get that id rather than the position.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            // Passing false lets the parent's layout params apply without attaching the view,
            // since the list attaches what getView returns.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        HomeLive.DataBean live = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(live.getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(live.getTeacherNickName());
        return convertView;
    }
}
