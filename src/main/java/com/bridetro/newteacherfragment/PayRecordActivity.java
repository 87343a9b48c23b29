/*
 * Shows paged account change records, loaded from /account/change_detail with detailType 1 and
 * parsed by Gson into PayHistoryBean. initView wires the back button, list layout and refresh and
 * load-more listener, shows the progress spinner and requests page 1. Each successful page is
 * appended to data. The adapter is created on the first success that leaves data non-empty and is
 * notified on later ones. Every request closes both loading indicators and hides the spinner when
 * it ends, and a failure shows a short toast.
 */
package com.bridetro.newteacherfragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.bridetro.adapter.PayRecorAdapter;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.PayHistoryBean;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PayRecordActivity extends Activity {

    /**
     * 顶部的返回
     */
    private ImageButton record_back;
    private XRecyclerView pay_record_xRecycler;
    /**
     * 消费记录的适配器
     */
    private PayRecorAdapter payRecorAdapter;

    /**
     * Last page requested; onLoadMore increments it before asking and onError steps it back when
     * that page fails.
     */
    private int p = 1 ;
    /**
     * 模型类里的消费记录
     */
    private List<PayHistoryBean.DataBean> data = new ArrayList<>();

    /**
     * 加载中
     */
    private ProgressBar pro_pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_record_item);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(org.dync.giftlibrary.R.color.red)     //状态栏颜色，不写默认透明色
                .init();
        initView();
    }
    /**
     * The parameter p shadows the field: inside the callbacks, plain p is the page this request
     * asked for and PayRecordActivity.this.p is the field's current value.
     */
    private void initDate(final int p) {
        ApkUtil.initActivity(this);
        String url = StringUntils.getHostName()+"/account/change_detail";
        RequestParams params = new RequestParams(url);
        params.addParameter("version",StringUntils.getVistion());
        params.addParameter("osType","1");
        params.addParameter("token", "");
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        params.addParameter("detailType", 1);
        params.addParameter("currentPage", p);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {//不使用缓存
                return false;
            }
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                if(result!=null && result.length()>0){
                    //使用gson
                    PayHistoryBean payHistoryBean = gson.fromJson(result, PayHistoryBean.class);
                    // Rows are appended even before an adapter exists; until data holds at least
                    // one row none is set, which is why onRefresh checks for null.
                    data.addAll(payHistoryBean.getData());
                    if(data!=null && data.size()>0){
                        // Built on the first non-empty result and reused afterwards, so later
                        // pages only notify it.
                        if(payRecorAdapter==null){
                            payRecorAdapter = new PayRecorAdapter(PayRecordActivity.this,data);
                            pay_record_xRecycler.setAdapter(payRecorAdapter);
                        }else{
                            payRecorAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Steps back only for pages above 1 and only if no refresh or later load-more
                // changed the field meanwhile; e.g. page 4 fails with p still 4, so p becomes 3.
                if (p > 1 && PayRecordActivity.this.p == p) {
                    PayRecordActivity.this.p--;
                }
                Toast.makeText(PayRecordActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onCancelled(CancelledException cex) {

            }
            @Override
            public void onFinished() {//结束回调
                // Runs after success, error or cancel, so the indicators close and the spinner is
                // hidden whichever way the request ended.
                pay_record_xRecycler.refreshComplete();
                pay_record_xRecycler.loadMoreComplete();


                //结束后让加载的圆圈消失
                pro_pay.setVisibility(View.GONE);
            }
        });
    }

    private void initView() {
        /**
         * 加载的圆圈
         */
        pro_pay = (ProgressBar) findViewById(R.id.pro_pay);
        // Shown before the first request; onFinished hides it again.
        pro_pay.setVisibility(View.VISIBLE);

        record_back = (ImageButton) findViewById(R.id.record_back);
        record_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //消费记录列表
        pay_record_xRecycler = (XRecyclerView) findViewById(R.id.pay_record_xRecycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pay_record_xRecycler.setLayoutManager(linearLayoutManager);
        pay_record_xRecycler.setLoadingMoreProgressStyle(7);
        pay_record_xRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                data.clear();
                // No adapter exists yet if no page has returned rows, hence the null check.
                if (payRecorAdapter != null) {
                    payRecorAdapter.notifyDataSetChanged();
                }
                // The spinner is shown again for the reload, and p is reset before the request
                // goes out.
                pro_pay.setVisibility(View.VISIBLE);
                p = 1;
                initDate(1);
            }

            @Override
            public void onLoadMore() {
                p++;
                initDate(p);
            }
        });
        initDate(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up for this activity in onCreate.
        ImmersionBar.with(this).destroy();
    }
}
