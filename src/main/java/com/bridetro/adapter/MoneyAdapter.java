/*
 * Lists coin top-up records (Moneny) in a ListView. Each row shows the insert time, a channel
 * description chosen by the record's type and the credited amount. The row view is inflated once
 * and reused when the ListView passes it back as convertView.
 */
package com.bridetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridetro.androidnetwork.R;
import com.bridetro.model.Moneny;
import com.bridetro.utils.TimeUtils;

import java.util.List;

public class MoneyAdapter extends BaseAdapter {
    private Context context;
    private List<Moneny> list;


    public MoneyAdapter(Context context, List<Moneny> list) {
        this.context = context;
        this.list = list;
    }


    /**
     * Replaces only the list reference, so the ListView shows the new data after the adapter is
     * notified of the change.
     */
    public void setList(List<Moneny> Listdata) {
        this.list = Listdata;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {


            // A null convertView means there is no row to recycle, so a fresh one is inflated;
            // otherwise the existing children are rebound below.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.jifenitem, null);
            }


        TextView money_time = (TextView) convertView.findViewById(R.id.money_time);
        TextView money_body = (TextView) convertView.findViewById(R.id.money_body);
        TextView money_money = (TextView) convertView.findViewById(R.id.money_money);



            Moneny moneny = list.get(i);

        // Types 1 to 6 each set a channel description; any other type leaves the
        // text view empty.
        money_body.setText("");
        if(moneny.getType() ==1){
            money_body.setText("充值了满分币【网上银行（通联）】");
        }
        if(moneny.getType() ==2){
            money_body.setText("充值了满分币【支付宝】");
        }
        if(moneny.getType() ==3){
            money_body.setText("充值了满分币【微信支付】");
        }
        if(moneny.getType() ==4){
            money_body.setText("充值了满分币【余额支付】");
        }
        if(moneny.getType() ==5){
            money_body.setText("充值了满分币【网上银行(汇付宝)】");
        }
        if(moneny.getType() ==6){
            money_body.setText("充值了满分币【苹果支付】");
        }

            // The insert date is formatted through TimeUtils.parseStrDate to seconds precision,
            // yyyy-MM-dd HH:mm:ss.
            money_time.setText(TimeUtils.parseStrDate(moneny.getInsertDate(),"yyyy-MM-dd HH:mm:ss"));
        // Every record is shown as a credit: the amount always gets a leading plus sign, whatever
        // its type.
        money_money.setText("+ "+moneny.getJucaiBills());

        return convertView;
    }


}
