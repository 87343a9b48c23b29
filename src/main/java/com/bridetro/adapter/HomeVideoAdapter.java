/*
 * Binds a RecyclerView of HomeLive DataBean entries into home_liveitems rows that hold a cover
 * image, title, watch count, teacher nickname and live badge. MyHolder looks its views up once at
 * creation, so binding only sets values. Clicks go to the ItemClickListener set through
 * setClickListener, which receives the clicked view and the bound position. With no listener set,
 * clicks do nothing.
 */
package com.bridetro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.HomeLive;

import java.util.List;

public class HomeVideoAdapter extends RecyclerView.Adapter<HomeVideoAdapter.MyHolder> {

    /**
     * Null until setClickListener is called. It is read at click time, so a listener set after
     * binding still receives clicks.
     */
    private ItemClickListener ClickListener;

    public void setClickListener(ItemClickListener clickListener) {
        ClickListener = clickListener;
    }

    private Context context;
    private List<HomeLive.DataBean> liveData;

    public HomeVideoAdapter(Context context, List<HomeLive.DataBean> liveData) {
        this.context = context;
        this.liveData = liveData;
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.home_liveitems, parent, false);


        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // The row's tag holds the whole data bean, not the position.
        holder.itemView.setTag(liveData.get(position));
        holder.video_context.setText(liveData.get(position).getTitle());
        holder.live_looKNum.setText(liveData.get(position).getWatchNum() + "人观看");
        holder.live_nikeName.setText(liveData.get(position).getTeacherNickName());
        // isLive decides the badge; both branches set visibility and image, so a recycled holder
        // is reset.
        if (liveData.get(position).isLive()) {
            holder.image_live.setVisibility(View.VISIBLE);
            holder.image_live.setImageResource(R.drawable.icon_living);

        } else {
            holder.image_live.setVisibility(View.GONE);
            holder.image_live.setImageResource(0);
        }
        // moren_c is shown both while loading and when the load fails.
        Glide.with(context).load(liveData.get(position).getLiveImg()).error(R.drawable.moren_c).placeholder(R.drawable.moren_c).into(holder.video_bg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickListener != null) {

                    // position is the value captured when this holder was bound.
                    ClickListener.OnItemClick(view,position);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return liveData.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView video_bg;
        TextView video_context;
        ImageView image_live;
        TextView live_nikeName;
        TextView live_looKNum;

        public MyHolder(View view) {
            super(view);
            video_bg = view.findViewById(R.id.imagevideo);
            video_context = view.findViewById(R.id.video_context);
            image_live = view.findViewById(R.id.image_live);
            live_nikeName = view.findViewById(R.id.live_nikeName);
            live_looKNum = view.findViewById(R.id.live_looKNum);


        }
    }


    public interface ItemClickListener {

        public void OnItemClick(View view,int position);
    }

}
