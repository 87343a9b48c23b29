/*
 * Binds a list of Comment.DataBean entries to rows inflated from new_comment_item. Each row gets
 * the user name, a circular avatar loaded by Glide, the insert date and the body text. The list
 * passed to the constructor is kept by reference and read on every bind and every count, so its
 * size decides how many rows appear. A tap on a row's tv_delete view is passed, with that row's
 * position, to the listener set through setItemClickListener. When no listener is set, the tap
 * does nothing.
 */
package com.bridetro.newactivity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.Comment;
import com.bridetro.view.GlideCircleTransform;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 功能描述：评论的adapter
 */
public class NewCommentAdapter extends RecyclerView.Adapter<NewCommentAdapter.MyHolder>{
    private List<Comment.DataBean> beanList;
    private Context context;
    public NewCommentAdapter(Context context,List<Comment.DataBean> beanList){
        this.context=context;
        this.beanList=beanList;
    }
    /**
     * Holds the five child views of one row so that binding does not repeat the findViewById
     * lookups each time the row is reused.
     */
    class MyHolder extends RecyclerView.ViewHolder{
        TextView comment_user_name;
        CircleImageView comment_headface;
        TextView comment_time;
        TextView tv_comment_context;
        TextView tv_delete;
        public MyHolder(View view) {
            super(view);
            comment_user_name = view.findViewById(R.id.comment_user_name);
            comment_headface= view.findViewById(R.id.comment_headface);
            comment_time= view.findViewById(R.id.comment_time);
            tv_comment_context= view.findViewById(R.id.tv_comment_context);
            tv_delete= view.findViewById(R.id.tv_delete);
        }
    }
    @Override
    public NewCommentAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so that the layout params of the item root are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.new_comment_item, parent,false);
        MyHolder myHolder=new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(NewCommentAdapter.MyHolder holder, final int position) {
        holder.comment_user_name.setText(beanList.get(position).getUserName());
        // The head drawable shows while the image loads and stays if loading fails;
        // GlideCircleTransform crops the loaded image to a circle.
        Glide.with(context)
                .load(beanList.get(position).getUserFace())
                .centerCrop()
                .error(R.drawable.head)
                .placeholder(R.drawable.head)
                .transform(new GlideCircleTransform(context))
                .into(holder.comment_headface);
        holder.comment_time.setText(beanList.get(position).getInsertdate());

        holder.tv_comment_context.setText(beanList.get(position).getBodys());
        // A new listener is set on every bind and replaces the one from the row's previous
        // position; the position it reports is the one given to this bind call.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mItemClickListener!=null){
                    mItemClickListener.onItemClick(view,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }
    /**
     * Null until setItemClickListener is called; the click handler checks for null, so taps before
     * that are ignored.
     */
    private MyItemClickListener mItemClickListener;
    public void setItemClickListener(MyItemClickListener mItemClickListener){
        this.mItemClickListener=mItemClickListener;
    }
    public interface MyItemClickListener{
        void onItemClick(View view ,int position);
    }
}
