/*
 * Lists the user's trade records for one kit, fetched in pages with type 0 from the transaction
 * list endpoint, with pull-to-refresh and load-more. onCreateView looks up the views, builds the
 * adapter and listeners, then loads page 1. Refresh clears the shared list and restarts at page 1,
 * while load-more increments the page and appends. Responses with rows are appended and the
 * adapter notified, an empty page shows a toast, and a failed request shows a toast and rolls the
 * page counter back. Both refresh indicators are closed when any request finishes.
 */
package com.bridetro.jinnangfragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.DealdynamicBean;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.utils.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class JinNangDealFragment extends Fragment {

    private View view;
    private RecyclerView deal_recycler;
    /**
     * Shared by reference with DealAdapter, so it is changed in place, by clear and addAll, rather
     * than reassigned.
     */
    private List<DealdynamicBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Next page to request, starting at 1; bumped by load-more, reset by refresh, stepped back on
     * a failed load-more.
     */
    private int page = 1;
    private DealAdapter dealAdapter;
    private SmartRefreshLayout deal_RefreshLayout;
    private int kitId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.jinnang_deal_fragment, container, false);
        // Order matters: initListner needs the views found by initView, and the request's handler
        // notifies the adapter that initListner creates.
        initView();
        initListner();
        initDate(page);
        return view;
    }

    private void initView() {
        kitId = getArguments().getInt("kitId");
        deal_recycler = view.findViewById(R.id.deal_recycler);
        deal_RefreshLayout = view.findViewById(R.id.deal_RefreshLayout);

    }

    private void initListner() {
        dealAdapter = new DealAdapter(getActivity(), dataBeans);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        deal_recycler.setLayoutManager(manager);
        deal_recycler.setAdapter(dealAdapter);


        deal_RefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset and clear before requesting, so page 1 replaces the old rows instead of
                // following them.
                page = 1;
                dataBeans.clear();
                dealAdapter.notifyDataSetChanged();
                initDate(page);

            }
        });

        deal_RefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initDate(page);
            }
        });
    }

    /**
     * The page parameter shadows the field; the error callback compares the two to decide whether
     * to roll the counter back. Example: the field and the request are both at 4, the request
     * fails, and the field returns to 3.
     */
    private void initDate(int page) {
        String url = StringUntils.getHostName() + "/simulateStockTransaction/list";
        RequestParams params = new RequestParams(url);
        params.addHeader("token", "");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("type", 0);
        params.addParameter("pageIndex", page);
        params.addParameter("kitId", kitId);
        params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));

        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    List<DealdynamicBean.DataBean> list = new Gson().fromJson(result, DealdynamicBean.class).getData();
                    // A null or empty data list leaves the adapter untouched and, while the
                    // fragment is attached, shows a toast; the page counter stays where load-more
                    // moved it.
                    if (list != null && list.size() > 0) {
                        dataBeans.addAll(list);
                        dealAdapter.notifyDataSetChanged();
                    } else if (getActivity() != null) {
                        Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed load-more steps the page back so the next load-more asks for it again.
                if (page > 1 && JinNangDealFragment.this.page == page) {
                    JinNangDealFragment.this.page = page - 1;
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success and after error; ending both indicators covers whichever
                // gesture started the request.
                deal_RefreshLayout.finishRefresh();
                deal_RefreshLayout.finishLoadMore();
            }
        });


    }


    /**
     * Inner adapter binding each trade record to a row; it keeps the fragment's list by reference,
     * so notifies from the fragment reflect the current rows.
     */
    class DealAdapter extends RecyclerView.Adapter<DealAdapter.myHolder> {

        private Context context;
        private List<DealdynamicBean.DataBean> dataBeans;

        public DealAdapter(FragmentActivity context, List<DealdynamicBean.DataBean> dataBeans) {
            
            this.context = context;
            this.dataBeans = dataBeans;

        }

        @Override
        public myHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.deal_item, parent, false);
            myHolder myHolder = new myHolder(view);
            return myHolder;
        }

        @Override
        public void onBindViewHolder(myHolder holder, int position) {
            // clinchType 1 gets one title label, and any other value gets the other.
            if (dataBeans.get(position).getClinchType() == 1) {
                holder.tv_deal_title.setText("买入");
            } else {
                holder.tv_deal_title.setText("卖出");
            }
            holder.tv_trading_code.setText("" + dataBeans.get(position).getStockNumber());
            // position ratio shown as a percentage with two decimals
            double round = TimeUtils.round(dataBeans.get(position).getWarehouseLocation()*100.0, 2);

            holder.tv_deal_cangwei.setText("仓位:" + round + "%");
            holder.tv_deal_make_num.setText("成交数:" + dataBeans.get(position).getClinchNum());
            holder.tv_deal_make_price.setText("成交价:" + dataBeans.get(position).getClinchPrice());
            holder.tv_deal_make_limit.setText("成交额:" + dataBeans.get(position).getTurnover());
            // Both branches set the text, so a recycled holder never keeps the previous row's
            // time; a null or empty time leaves only the label.
            String clinchTime = dataBeans.get(position).getClinchTime();
            if (clinchTime != null && clinchTime.length() > 0) {
                holder.tv_deal_make_time.setText("成交时间:" + clinchTime);
            } else {
                holder.tv_deal_make_time.setText("成交时间:");
            }

        }

        @Override
        public int getItemCount() {
            return dataBeans.size();
        }

        class myHolder extends RecyclerView.ViewHolder {

            TextView tv_deal_title, tv_trading_code, tv_deal_cangwei, tv_deal_make_num, tv_deal_make_price, tv_deal_make_limit, tv_deal_make_time;

            public myHolder(View itemView) {
                super(itemView);

                tv_deal_title = itemView.findViewById(R.id.tv_deal_title);
                tv_trading_code = itemView.findViewById(R.id.tv_trading_code);
                tv_deal_cangwei = itemView.findViewById(R.id.tv_deal_cangwei);
                tv_deal_make_num = itemView.findViewById(R.id.tv_deal_make_num);
                tv_deal_make_price = itemView.findViewById(R.id.tv_deal_make_price);
                tv_deal_make_limit = itemView.findViewById(R.id.tv_deal_make_limit);
                tv_deal_make_time = itemView.findViewById(R.id.tv_deal_make_time);


            }


        }
    }


}
