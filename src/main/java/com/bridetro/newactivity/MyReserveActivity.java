/*
 * Shows a paged, pull-to-refresh list of subscription entries for the stored user, fetched from
 * /shuHuZhe/guardianList with xUtils GET requests and parsed by Gson into MySubscriptionBean. The
 * list `data` is shared by reference with ReserviceAdapter. Refresh clears it and reloads page 1,
 * while load-more increments p and appends the next page. The back button is handled by the
 * activity's own onClick.
 */
package com.bridetro.newactivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.MySubscriptionBean;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyReserveActivity extends Activity implements View.OnClickListener {

    private ImageButton reserve_back;
    /**
     * The field initializer runs during construction, so it holds this activity instance, used for
     * the adapter and for toasts inside the callbacks.
     */
    private Context context = this;
    /**
     * Last page requested: reset to 1 on refresh, incremented on load-more, and stepped back when
     * a load-more fails.
     */
    private int p = 1;
    /**
     * Shared with the adapter by reference; each response is appended here.
     */
    private List<MySubscriptionBean.DataBean> data = new ArrayList<>();
    private ReserviceAdapter reserviceAdapter;
    private XRecyclerView recycler_reserve;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_reserve);
        //标题栏颜色更改
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(org.dync.giftlibrary.R.color.red).init();
        initView();
    }

    private void initView() {
        ApkUtil.initActivity(this);
        recycler_reserve = (XRecyclerView) findViewById(R.id.recycler_reserve);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_reserve.setLayoutManager(manager);


        reserve_back = (ImageButton) findViewById(R.id.reserve_back);
        reserve_back.setOnClickListener(this);
        reserviceAdapter = new ReserviceAdapter(context, data);
        recycler_reserve.setAdapter(reserviceAdapter);
        recycler_reserve.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                data.clear();
                // Notifying right after clearing keeps the adapter's row count in step with the
                // emptied list while page 1 is requested.
                reserviceAdapter.notifyDataSetChanged();
                p = 1;
                initDate(p);

            }

            @Override
            public void onLoadMore() {
                //加载更多
                p++;
                // Fetches the page just reached by incrementing p.
                initDate(p);
            }
        });
        // The first load of page 1 runs only after the adapter and loading listener are attached,
        // so its result has a list to land in and the indicators can be stopped.
        initDate(p);
    }


    /**
     * Requests one page of subscriptions for the stored user and appends the result to data.
     * currentPage is final so onError can compare it with p.
     */
    private void initDate(final int currentPage) {
        String httpName = StringUntils.getHostName() + "/shuHuZhe/guardianList";

        RequestParams params = new RequestParams(httpName);

        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        params.addParameter("token", "");
        // The user id is read from StoreUtils on every request, not kept in a field.
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        params.addParameter("currentPage", currentPage);

        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false means xUtils does not accept a cached body as the result, so the
                // network request still runs and its body reaches onSuccess.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    Gson gson = new Gson();
                    MySubscriptionBean bean = gson.fromJson(result, MySubscriptionBean.class);
                    data.addAll(bean.getData());
                    // A response with an empty body shows no toast at all; a non-empty body that
                    // leaves the accumulated list empty shows 暂无订阅信息.
                    if (data != null && data.size() > 0) {
                        reserviceAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, "暂无订阅信息", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only the newest load-more is undone. For example, p is 4, page 4 fails, and p
                // returns to 3, so the next load-more asks for page 4 again.
                if (currentPage > 1 && p == currentPage) {
                    p--;
                }
                Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Called after success or error, so whichever indicator is showing stops.
                recycler_reserve.refreshComplete();
                recycler_reserve.loadMoreComplete();

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        switch (v.getId()) {
            case R.id.reserve_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status-bar setup made in onCreate.
        ImmersionBar.with(this).destroy();
    }
}
