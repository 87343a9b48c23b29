/*
 * Shows the user's balance, the amount under settlement and the withdrawal records, and opens the
 * withdrawal form. initView disables the withdraw button and then requests page 1 of
 * /withdraw/recording with status 2. onFinished re-enables the button after success, error or
 * cancel, so amount holds the fetched balance, or 0, by the time it can be tapped. That balance is
 * passed to withdrawBankActivity as the "amount" extra. WithDrawAdapter renders each record as a
 * fixed title, its date, and "- " followed by its amount.
 */
package com.bridetro.withdraw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.Activity.WithdrawBean;
import com.bridetro.androidnetwork.R;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.view.TestListView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class withdrawMoneyActuvity extends Activity implements View.OnClickListener {
    private TextView teacher_ibt_pay;
    /**
     * Set at construction to this activity; the adapter uses it to inflate rows.
     */
    private Context context = this;
    private WithDrawAdapter withDrawAdapter;
    private ImageView ibt_callback;
    private TestListView lv_money;
    private TextView moneynumbers;
    private TextView money_indro;

    //余额
    private int amount;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.with_draw_money_item);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(org.dync.giftlibrary.R.color.red)
                .init();
        initView();
    }
    /**
     * Requests one page of withdrawal records with status 2 and the current user id. On a
     * non-empty reply it shows the balance in moneynumbers, stores it in amount, and writes
     * balance and settlement into money_indro. For example, amount 300 and settlement 50 show both
     * numbers after their labels.
     */
    private void getMoneyDate(int page) {
        int userId = StoreUtils.getUserInfo(this);
        String url= StringUntils.getHostName()+"/withdraw/recording";
        RequestParams params=new RequestParams(url);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType","1");
        params.addParameter("userId",userId);
        params.addParameter("currentPage",page);
        params.addParameter("status",2);
        Log.i("result","params=="+params.toString());
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("result","result=="+result);
                if(result!=null&&result.length()>0){
                    WithdrawBean bean=new Gson().fromJson(result,WithdrawBean.class);
                     moneynumbers.setText(bean.getData().getAmount()+"");
                     amount = bean.getData().getAmount();
                     money_indro.setText("当前余额： "+bean.getData().getAmount()+"        结算中： "+bean.getData().getSettlementAmount());
                    List<WithdrawBean.DataBean.TixianListVosBean> list = bean.getData().getTixianListVos();
                    if(list!=null&&list.size()>0){
                        // The adapter keeps the list it was created with, so on later responses
                        // notifyDataSetChanged only redraws that same list.
                        if(withDrawAdapter==null){
                            withDrawAdapter = new WithDrawAdapter(context,list);
                            lv_money.setAdapter(withDrawAdapter);
                        }else{
                            withDrawAdapter.notifyDataSetChanged();
                        }

                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs once the request ends, whether it succeeded, failed or was cancelled, so
                // the button does not stay disabled.
                teacher_ibt_pay.setEnabled(true);
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });

    }
    private void initView() {
        teacher_ibt_pay = (TextView) findViewById(R.id.teacher_ibt_pay);
        teacher_ibt_pay.setOnClickListener(this);
        teacher_ibt_pay.setEnabled(false);
        ibt_callback = (ImageView) findViewById(R.id.ibt_callback);
        ibt_callback.setOnClickListener(this);
        lv_money = (TestListView) findViewById(R.id.lv_money);
        moneynumbers = (TextView) findViewById(R.id.moneynumbers);
        money_indro = (TextView) findViewById(R.id.money_indro);
        getMoneyDate(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_callback:
                finish();
                break;
            case R.id.teacher_ibt_pay:
                 Intent intent = new Intent();
                 // Passes the last balance received, or 0 if no reply arrived.
                 intent.putExtra("amount",amount);
                 intent.setClass(this,withdrawBankActivity.class);
                 startActivity(intent);
                 break;
        }
    }
    /**
     * List adapter over the record list; item ids are the row positions.
     */
    class WithDrawAdapter extends BaseAdapter {
        private Context context;
        private List<WithdrawBean.DataBean.TixianListVosBean> data;

        public WithDrawAdapter(Context context, List<WithdrawBean.DataBean.TixianListVosBean> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a view is inflated only when there is no convertView, and all
            // three texts are then overwritten so a reused row shows its own record.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.with_draw_item, parent, false);
            }
            TextView pay_title = (TextView) convertView.findViewById(R.id.pay_title);
            TextView pay_time = (TextView) convertView.findViewById(R.id.pay_time);
            TextView pay_number = (TextView) convertView.findViewById(R.id.pay_number);
            pay_title.setText("提现");
            // Concatenating with "" turns the date into a String whatever type the getter returns.
            pay_time.setText(""+data.get(position).getWhthdrawDate());
            pay_number.setText("- "+data.get(position).getOutmoney());

            return convertView;
        }

    }
}
