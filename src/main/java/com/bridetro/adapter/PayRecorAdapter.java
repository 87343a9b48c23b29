/*
 * Shows payment history rows from PayHistoryBean.DataBean in a RecyclerView, each with a remark,
 * an insert date and a signed amount. Unlike the other holders here, MyHolder looks its three text
 * views up once when it is created, so binding only sets text.
 */
package com.bridetro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridetro.androidnetwork.R;
import com.bridetro.model.PayHistoryBean;

import java.util.List;

public class PayRecorAdapter extends RecyclerView.Adapter<PayRecorAdapter.MyHolder> {

    private List<PayHistoryBean.DataBean> list;

    public PayRecorAdapter(Context context, List<PayHistoryBean.DataBean> list) {
        mContext = context;
        this.list = list;
    }

    private Context mContext;
    @Override
    public PayRecorAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false lets the row take the RecyclerView's
        // layout params without being added to it here.
        View view=LayoutInflater.from(mContext).inflate(R.layout.pay_history_item,parent,false);
        return new MyHolder(view);
    }
    @Override
    public void onBindViewHolder(PayRecorAdapter.MyHolder holder, final int position) {
        holder.pay_title.setText(list.get(position).getRemark());
        // The insert date is shown as received, with no reformatting.
        holder.pay_time.setText(list.get(position).getInsertdate());
        // Type 0 is shown as income with a plus sign, and any other type, including unknown ones,
        // gets a minus sign.
        if (list.get(position).getType() == 0){
            holder.pay_number.setText("+ "+list.get(position).getDetailmoney());
        }else{
            holder.pay_number.setText("- "+list.get(position).getDetailmoney());
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    class MyHolder extends RecyclerView.ViewHolder{
        TextView pay_title,pay_time,pay_number;
        public MyHolder(View itemView) {
            super(itemView);

            pay_title = (TextView) itemView.findViewById(R.id.pay_title);
            pay_time = (TextView) itemView.findViewById(R.id.pay_time);
            pay_number = (TextView) itemView.findViewById(R.id.pay_number);

        }
    }
}
