/*
 * Shows a list of Friend records in a RecyclerView, one row per entry, each with a round-cropped
 * avatar and the recommender's name, date and phone. Rows are bound straight from the held list by
 * position, so getItemCount and onBindViewHolder both read whatever list is currently stored.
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
import com.bridetro.model.Friend;
import com.bridetro.utils.TimeUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class InviteAdapter extends RecyclerView.Adapter<InviteAdapter.MyHolder> {

    private Context context;
    private List<Friend> list;


    public InviteAdapter( Context context,List<Friend> list) {
        this.list = list;
        this.context = context;
    }


    @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.inviteitem, null);
            return new MyHolder(view);
    }

    /**
     * Only swaps the list reference and refreshes nothing, so the rows show the new list once the
     * RecyclerView is told the data changed.
     */
    public void setList(List<Friend> Listdata) {
        this.list = Listdata;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // The holder keeps only the row root, so every bind looks the four child views up again.
        ImageView inviteImage = (ImageView) holder.view.findViewById(R.id.iv_invite);
        TextView inviteTitle = (TextView) holder.view.findViewById(R.id.invite_title);
        TextView inviteTime = (TextView) holder.view.findViewById(R.id.invite_time);
        TextView invitePhone = (TextView) holder.view.findViewById(R.id.invite_phone);

        Friend friend = list.get(position);
        Glide.with(context)
                .load(friend.getRecommderImage())
                .placeholder(R.drawable.rentou)
                .bitmapTransform(new CropCircleTransformation(context))
                .into(inviteImage);
        inviteTitle.setText(friend.getRecommder());
        // The raw date goes through TimeUtils.parseStrDate with the day-level pattern yyyy-MM-dd.
        inviteTime.setText(TimeUtils.parseStrDate(friend.getRecommderDate(),"yyyy-MM-dd"));
        invitePhone.setText(friend.getRecommderPhone());

    }


    @Override
    public int getItemCount() {

        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        View view;
        public MyHolder(View itemView) {
            super(itemView);
            view = itemView;
        }
    }


}
