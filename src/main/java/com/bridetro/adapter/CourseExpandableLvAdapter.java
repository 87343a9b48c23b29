/*
 * Supplies an ExpandableListView with a course catalog. Each DataBean in the list is a group, and
 * the entries returned by its getChildVo() are that group's children. Group rows show the group
 * name and an indicator image chosen by the expanded flag. Child rows show the entry name and an
 * icon chosen from the free and bought flags. Counts, items and views all read the list passed to
 * the constructor, so that list and each group's child list must be non-null when the widget asks
 * for them.
 */
package com.bridetro.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.CatalogListBean;

import java.util.List;

/**
 * 课程目录
 */
public class CourseExpandableLvAdapter extends BaseExpandableListAdapter {

    /**
     * Used to get a LayoutInflater and as the Glide context; the constructor takes a
     * FragmentActivity and stores it here.
     */
    private Context context;
    List<CatalogListBean.DataBean> dataBeanList;

    public CourseExpandableLvAdapter(FragmentActivity context, List<CatalogListBean.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }


    @Override
    public int getGroupCount() {
        return dataBeanList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return dataBeanList.get(i).getChildVo().size();
    }

    @Override
    public Object getGroup(int i) {
        return dataBeanList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return dataBeanList.get(i).getChildVo().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions: a group id is the group index, and a child id is the index
        // within its group.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {

        // A recycled row is reused as is; a missing one is inflated against the parent without
        // being attached to it.
        if (view == null) {

            view = LayoutInflater.from(context).inflate(R.layout.course_grop_item, viewGroup, false);
        }
        TextView tvGroup = view.findViewById(R.id.tv_group);
        if (dataBeanList != null && dataBeanList.size() > 0) {
            String name = dataBeanList.get(groupPosition).getName();
            // A null or empty name clears the text, so a recycled row does not show an old name.
            if (name != null && name.length() > 0) {
                tvGroup.setText(name);
            } else {
                tvGroup.setText("");
            }
        }
        ImageView ivGroupIndicator = view.findViewById(R.id.group_iv);
        // b is the expanded flag: an expanded group loads cource_icon_down and a collapsed one
        // loads cource_icon_up, through Glide on every bind.
        if (b) {

            Glide.with(context).load(R.mipmap.cource_icon_down).into(ivGroupIndicator);
        } else {
            Glide.with(context).load(R.mipmap.cource_icon_up).into(ivGroupIndicator);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.course_child_item, viewGroup, false);
        }

        TextView tvChild = view.findViewById(R.id.tv_child);
        tvChild.setText(dataBeanList.get(groupPosition).getChildVo().get(childPosition).getName());
        ImageView ivVideoState = view.findViewById(R.id.image_video_state);
        // 是否免费
        int isFree = dataBeanList.get(groupPosition).getChildVo().get(childPosition).getIsFree();
        // 是否已购买 true 表示 已购买
        boolean buy = dataBeanList.get(groupPosition).getChildVo().get(childPosition).isBuy();
        // An isFree of 0 shows the view icon whatever the bought flag says. Any other value, for
        // example 1, shows the view icon only when buy is true and the lock icon otherwise.
        if (isFree == 0) {
            ivVideoState.setImageResource(R.mipmap.cource_icon_view);

        } else {

            // true 表示已经购买 ，false 表示未购买
            if (buy) {
                ivVideoState.setImageResource(R.mipmap.cource_icon_view);
            } else {
                ivVideoState.setImageResource(R.mipmap.cource_icon_lock);
            }
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }
}
