/*
 * Binds AttentionBean.DataBean entries into RecyclerView rows that show a circular head image and
 * a nickname. It passes two kinds of tap to listeners set from outside. Each bind stores the row's
 * position as a tag on both the row view and iv_guanzhu. A row tap reaches this adapter's own
 * onClick, which forwards it to the AttentionAdapterOnItemClick listener. A tap on iv_guanzhu goes
 * to the AttentionAdapterClick listener instead. Either listener may be left unset, and a tap is
 * then ignored.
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
import com.bridetro.model.AttentionBean;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class AttentionAdapter extends RecyclerView.Adapter<AttentionAdapter.MyHoder>implements View.OnClickListener {
    private Context context;
    /**
     * The list is held by reference, not copied, so getItemCount and binding always read the
     * caller's current contents.
     */
    private List <AttentionBean.DataBean > data;
    private AttentionAdapterOnItemClick onItemClick ;

    public AttentionAdapter(Context context, List <AttentionBean.DataBean > data) {
        this.context = context;
        this.data = data;

    }

    @Override
    public MyHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.ui_famous_item, null);
        MyHoder hoder = new MyHoder(inflate);
        // A single listener, this adapter, is shared by every inflated row, and the tapped row is
        // recovered from the tag set in onBindViewHolder.
        inflate.setOnClickListener(this);
        return hoder;
    }

    @Override
    public void onBindViewHolder(MyHoder holder, final int position) {

        Glide.with(context) .load(data.get(position).getHeadface())
                .placeholder(R.drawable. rentou)
                .bitmapTransform(new CropCircleTransformation(context))
                .into(holder.att_logo);
        holder.tv_name.setText(data.get(position).getNickname());
        // Tags are rewritten on each bind because recycled rows move between positions, so a row
        // reused for position 7 reports 7, not its earlier index.
        holder.itemView.setTag(position);
        holder.iv_guanzhu.setTag(position);
        // Each bind attaches a fresh listener, which replaces the one left on this view by its
        // previous binding.
        holder.iv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterClick != null){
                    // The tag was stored as an Integer position, so unboxing it gives the index
                    // this view was last bound to.
                    adapterClick.onClick(v, (Integer) v.getTag());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the child views once per inflated row, so binding does not repeat findViewById.
     */
    class MyHoder extends RecyclerView.ViewHolder {

        private ImageView att_logo;
        private TextView tv_name;
        private TextView tv_fans;
        private TextView iv_guanzhu;


        public MyHoder(View itemView) {
            super(itemView);
            att_logo = (ImageView) itemView.findViewById(R.id .att_logo);
            tv_name = (TextView) itemView.findViewById(R.id .tv_name);
            tv_fans = (TextView) itemView.findViewById(R.id .tv_fans);
            iv_guanzhu = (TextView) itemView.findViewById(R.id .iv_guanzhu);
        }
    }

    public interface AttentionAdapterOnItemClick {
        void onClick(View view, int position);
    }

    public void setOnItemClick(AttentionAdapterOnItemClick onItemClick) {
        this. onItemClick = onItemClick ;
    }
    /**
     * This listener is separate from onItemClick and only receives taps on iv_guanzhu.
     */
    private AttentionAdapterClick adapterClick;
    public interface AttentionAdapterClick {
        void onClick(View view, int position);
    }
    public void setAdapterClick(AttentionAdapterClick adapterClick) {
        this. adapterClick = adapterClick ;
    }

    /**
     * Receives row taps because onCreateViewHolder registers this adapter on every inflated row.
     */
    @Override
    public void onClick(View v) {
        if (onItemClick != null){
            onItemClick.onClick(v, (Integer) v.getTag());
        }
    }
}
