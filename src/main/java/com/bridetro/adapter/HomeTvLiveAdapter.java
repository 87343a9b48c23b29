/*
 * Feeds a ListView of live-broadcast entries. It binds each DataBean's teacher image, title,
 * teacher name and view count into a recycled liveitems row, and shows the live badge only for
 * entries whose isend is 2.
 */
package com.bridetro.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.HomeTvLiveBean;

import java.util.List;

public class HomeTvLiveAdapter extends BaseAdapter {
    private Context context;
    private List<HomeTvLiveBean.DataBean> dataTvList;


    public HomeTvLiveAdapter(FragmentActivity context, List<HomeTvLiveBean.DataBean> dataTvList) {
        this.context = context;
        this.dataTvList = dataTvList;
    }

    @Override
    public int getCount() {
        return dataTvList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataTvList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (view == null) {

            // Rows are inflated with no parent; a non-null convertView is reused and every field
            // below is overwritten.
            view = LayoutInflater.from(context).inflate(R.layout.liveitems, null);

        }
        ImageView imagevideo = view.findViewById(R.id.imagevideo);
        TextView video_context = view.findViewById(R.id.video_context);
        ImageView image_live = view.findViewById(R.id.image_live);
        TextView live_nikeName = view.findViewById(R.id.live_nikeName);
        TextView live_looKNum = view.findViewById(R.id.live_looKNum);
        // DiskCacheStrategy.ALL lets Glide keep both the source and the resized image on disk;
        // moren_z shows until the load finishes.
        Glide.with(context)
                .load(dataTvList.get(i).getTeacherFaceUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.moren_z)
                .into(imagevideo);

        live_nikeName.setText(dataTvList.get(i).getTeacherName());
        // The count is followed by a watch suffix, so 120 becomes "120人观看".
        live_looKNum.setText(dataTvList.get(i).getVirtualnum() + "人观看");
        video_context.setText(dataTvList.get(i).getTitle());
        // Both branches set visibility and image, so a recycled row never keeps the badge of a
        // previous entry.
        if (dataTvList.get(i).getIsend() == 2) {
            image_live.setVisibility(View.VISIBLE);
            image_live.setImageResource(R.drawable.icon_living);
        } else {
            image_live.setVisibility(View.GONE);
            image_live.setImageResource(0);
        }
        return view;
    }
}
