/*
 * Binds a RecyclerView of Attention records. Each row shows a circular teacher image, the nickname
 * with its level, a start/end date range and introduction text rendered from HTML. The adapter
 * itself is the click listener of every row: onBindViewHolder stores the row's position as the
 * view tag, and onClick reads that tag back and forwards it to the GuardAdapterOnClick set through
 * setOnClick, if there is one.
 */
package com.bridetro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridetro.Activity.MyGuard;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.Attention;
import com.bridetro.utils.TimeUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class GuardAdapter extends RecyclerView.Adapter<GuardAdapter.MyHolder> implements View.OnClickListener {
    private Context context;
    private List<Attention> list;

    public GuardAdapter(MyGuard context, List<Attention> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Each row is inflated without a parent and gets this adapter as its click listener once,
        // when it is created.
        View view = LayoutInflater.from(context).inflate(R.layout.guarditem, null);
        view.setOnClickListener(this);
        MyHolder myHolder = new MyHolder(view);

        return myHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        ImageView guard_head = holder.itemView.findViewById(R.id.guard_head);
        TextView guard_rank = holder.itemView.findViewById(R.id.guard_rank);
        TextView tv_guardtime = holder.itemView.findViewById(R.id.tv_guardtime);
        TextView guard_body = holder.itemView.findViewById(R.id.guard_body);
        Attention attention = list.get(position);
        Glide.with(context).load(attention.getTeacherImage()).bitmapTransform(new CropCircleTransformation(context)).placeholder(R.drawable.rentou).into(guard_head);
        // Nickname and level are joined with a bar, e.g. "nick | 3".
        guard_rank.setText(attention.getNickName() + " | " + attention.getLeavel());
        String endDate = TimeUtils.parseStrDate(attention.getEndDate(), "yyyy-MM-dd");
        // Both dates go through TimeUtils.parseStrDate with the same yyyy-MM-dd pattern and are
        // joined as "start / end".
        tv_guardtime.setText(TimeUtils.parseStrDate(attention.getStartDate(), "yyyy-MM-dd") + " / " + endDate);

        guard_body.setText(Html.fromHtml(attention.getIntroduce()));
        // The tag is rewritten on every bind, so a recycled row reports its current position to
        // onClick.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        View itemView;

        public MyHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

        }
    }

    public void setList(List<Attention> list) {

        // Only the reference is replaced; from then on getItemCount and onBindViewHolder read the
        // new list.
        this.list = list;
    }

    private GuardAdapterOnClick onClick;

    public void setOnClick(GuardAdapterOnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    public void onClick(View v) {
        if (onClick != null) {
            // The tag is the Integer stored in onBindViewHolder, unboxed here.
            onClick.onClick(v, (int) v.getTag());
        }
    }

    public interface GuardAdapterOnClick {

        public void onClick(View view, int postion);
    }
}
