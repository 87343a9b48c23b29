/*
 * Lists MySubscriptionBean.DataBean entries as rows inflated from reservice_item. Each row shows
 * the teacher name, a content label picked from the numeric type, and the start–end period. Each
 * row has two tappable views: one opens TeacherHomeActivity and the other opens
 * SubscriptionActivity, and both pass the row's teacherId as an extra. A single Intent field is
 * shared by every row and both listeners. Each tap overwrites its teacherId extra and target class
 * before starting it.
 */
package com.bridetro.newactivity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridetro.androidnetwork.R;
import com.bridetro.model.MySubscriptionBean;

import java.util.List;

/**
 * 功能描述：我的订阅adapter
 */
class ReserviceAdapter extends RecyclerView.Adapter<ReserviceAdapter.myHolder> {
    private List<MySubscriptionBean.DataBean> data;
    private Context context;
    /**
     * Created once and only null-checked afterwards, so every tap normally reuses this same
     * instance.
     */
    private Intent intent = new Intent();

    public ReserviceAdapter(Context context, List<MySubscriptionBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ReserviceAdapter.myHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.reservice_item, parent, false);
        myHolder myHolder = new myHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(ReserviceAdapter.myHolder holder, final int position) {
        holder.tv_Reserve_teacher.setText("订阅讲师: " + data.get(position).getTeacherName());

        // Types 1 to 5 map to fixed labels. Any other value leaves tv_dingyue_body unchanged by
        // this bind.
        int type = data.get(position).getType();
        if (type == 1) {
            holder.tv_dingyue_body.setText("订阅内容: 直播");
        }
        if (type == 2) {
            holder.tv_dingyue_body.setText("订阅内容: 观点");
        }
        if (type == 3) {
            holder.tv_dingyue_body.setText("订阅内容: 问答");
        }
        if (type == 4) {
            holder.tv_dingyue_body.setText("订阅内容: 超级VIP");
        }
        if (type == 5) {
            holder.tv_dingyue_body.setText("订阅内容: 文字直播");
        }

        // Start and end are shown as the bean returns them, joined by " - ". Example: a row might
        // read "订阅时间: A - B".
        holder.tv_dingyue_time.setText("订阅时间: " + data.get(position).getStartTime() + " - " + data.get(position).getEndTime());

        // Both listeners are recreated on every bind and read the list at the bound position when
        // the tap happens.
        holder.tv_teacher_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (intent == null) {
                    intent = new Intent();
                }
                // putExtra replaces the same key and setClass resets the target, so the values
                // from the previous tap are overwritten.
                intent.putExtra("teacherId", data.get(position).getTeacherId());
                intent.setClass(context, TeacherHomeActivity.class);
                context.startActivity(intent);

            }
        });
        holder.tv_xufei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (intent == null) {
                    intent = new Intent();
                }
                intent.putExtra("teacherId", data.get(position).getTeacherId());
                intent.setClass(context, SubscriptionActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor, which is held by reference.
        return data.size();
    }

    /**
     * Holds the five child views of one row so that binding does not repeat the findViewById
     * lookups.
     */
    class myHolder extends RecyclerView.ViewHolder {
        TextView tv_Reserve_teacher, tv_dingyue_body, tv_dingyue_time, tv_xufei, tv_teacher_main;

        public myHolder(View itemView) {
            super(itemView);
            tv_Reserve_teacher = itemView.findViewById(R.id.tv_Reserve_teacher);
            tv_dingyue_body = itemView.findViewById(R.id.tv_dingyue_body);
            tv_dingyue_time = itemView.findViewById(R.id.tv_dingyue_time);
            tv_teacher_main = itemView.findViewById(R.id.tv_teacher_main);
            tv_xufei = itemView.findViewById(R.id.tv_xufei);
        }
    }


}
