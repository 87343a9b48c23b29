/*
 * Shows a ranked list of TeacherList.DataBean entries in a RecyclerView. Each bind writes the rank
 * (position plus one), the avatar, the nickname and a coloured coin amount, then styles the row by
 * type. Type 1 rows show a sent amount with no icons or clicks. Other rows show a received amount
 * and a market icon, plus a click that reports the position when a listener is registered. The
 * first three positions get medal backgrounds and their own rank colours.
 */
package com.bridetro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.TeacherList;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyHolder> {

    /**
     * Set through setOnItemClickListener and read only while binding, so a listener registered
     * later applies only to rows bound after that.
     */
    private setOnItemClickListener mListener;

    public void setOnItemClickListener(setOnItemClickListener Listener) {
        mListener = Listener;
    }

    public interface setOnItemClickListener {
        void OnItemClickListener(int position);
    }

    private Context context;
    private List<TeacherList.DataBean> listData;


    public NewsAdapter(Context context, List<TeacherList.DataBean> listData) {
        this.context = context;
        this.listData = listData;
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ui_bd_item, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        TextView tv_teacher_number = (TextView) holder.view.findViewById(R.id.tv_teacher_number);
        TextView textView = (TextView) holder.view.findViewById(R.id.rk_name);
        TextView fanli = (TextView) holder.view.findViewById(R.id.tv_rebate);
        // Position 0 is shown as rank 1, because the int sum is worked out before the string
        // concatenation.
        tv_teacher_number.setText(position + 1 + "");
        ImageView imageView = (ImageView) holder.view.findViewById(R.id.rk_touxiang);
        ImageView iv_search = (ImageView) holder.view.findViewById(R.id.image_search);

        // A failed avatar load falls back to the default head drawable.
        Glide.with(context)
                .load(listData.get(position).getHeadface())
                .centerCrop()
                .error(R.drawable.head)
                .into(imageView);
        textView.setText(listData.get(position).getNickname());
        String targetName = listData.get(position).getTargetName();
        // Type 1 rows have their drawables and click listener cleared explicitly, since a recycled
        // holder may still carry them from a row of another type.
        if (listData.get(position).getType() == 1) {
            iv_search.setVisibility(View.GONE);

            // Html.fromHtml renders the amount inside a coloured font tag, so only the number is
            // coloured.
            fanli.setText(Html.fromHtml("送出<font color='#d6433a'>" + listData.get(position).getReceiveBills() + "</font>满分币"));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.itemView.setOnClickListener(null);
        } else {
            iv_search.setVisibility(View.VISIBLE);

            // Only these four market names set a trailing icon on the name; other values show no
            // drawables.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            if (targetName != null && targetName.length() > 0) {
                if (targetName.equals("外汇")) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.teacher_icon_forex), null);
                } else if (targetName.equals("期货")) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.teacher_icon_futures), null);
                } else if (targetName.equals("股票")) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.teacher_icon_stock), null);
                } else if (targetName.equals("虚拟币")) {
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.teacher_icon_virtual), null);
                }
            }
            fanli.setText(Html.fromHtml("收到<font color='#d6433a'>" + listData.get(position).getReceiveBills() + "</font>满分币"));
            if (mListener != null) {
                // The listener receives the position captured at bind time, not one looked up at
                // click time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.OnItemClickListener(position);
                    }
                });
            }

        }


        // Positions 0 to 2 get the champion, second and third backgrounds, each with its own rank
        // colour. Every later row resets its background to none and uses grey, which clears medals
        // left on recycled holders.
        if (position == 0) {
            imageView.setBackgroundResource(R.mipmap.img_champ);
            tv_teacher_number.setTextColor(Color.parseColor("#d6433a"));

        } else if (position == 1) {
            imageView.setBackgroundResource(R.mipmap.img_second);
            tv_teacher_number.setTextColor(Color.parseColor("#f56107"));
        } else if (position == 2) {
            imageView.setBackgroundResource(R.mipmap.img_third);
            tv_teacher_number.setTextColor(Color.parseColor("#fecb17"));
        } else {
            imageView.setBackgroundResource(0);
            tv_teacher_number.setTextColor(Color.parseColor("#999999"));
        }
    }


    @Override
    public int getItemCount() {

        return listData.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        View view;
        public MyHolder(View itemView) {
            super(itemView);
            view = itemView;
        }
    }


}
