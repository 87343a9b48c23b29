/*
 * Shows a paged list of stock order and trade records for one kitId, read from the fragment
 * arguments, under four tabs whose ids become the request's type 1 to 4. A tab click or a
 * pull-to-refresh clears the shared list and loads page 1; load-more asks for the next page, and
 * each response is parsed with Gson and appended. requestSeq is raised on each page-1 load and
 * captured by every request, so replies belonging to a listing that has since been replaced are
 * dropped. QueryAdapter draws from the same list object and reads the current type to choose which
 * price and status columns to show.
 */
package com.bridetro.jinnang_handle;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.RevokeBean;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class JinNangQueryFragment extends Fragment implements View.OnClickListener {
    private View view;
    private TextView tv_state;
    private RecyclerView query_recycler;
    private RadioButton radio_btn_make, radio_btn_entrust, radio_btn_details, radio_btn_history;
    /**
     * Current tab, 1 to 4; it is 0 only until the first tab click, which initListner triggers at
     * once.
     */
    private int type;
    private int kitId;
    private SmartRefreshLayout revoke_freshLayLayout;
    /**
     * Last page requested for the current listing; pages start at 1.
     */
    private int page = 1;
    /**
     * Generation counter for listings: raised only when page 1 is requested, so load-more requests
     * share the number of the listing they extend.
     */
    private int requestSeq;
    private QueryAdapter queryAdapter;
    /**
     * Owned here and handed by reference to QueryAdapter, so clearing or appending it here changes
     * what the adapter shows once notified.
     */
    private List<RevokeBean.DataBean> dataBeans = new ArrayList<>();
    private TextView tv_tvNum;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.jin_nang_query_fragment, container, false);
        initView();
        initListner();
        return view;
    }

    private void initView() {
        Bundle bundle = getArguments();
        // Relies on arguments being set; the hosting activity passes a bundle with kitId, and -1
        // stands for a missing one.
        kitId = bundle.getInt("kitId", -1);

        tv_state = (TextView) view.findViewById(R.id.tv_state);
        tv_tvNum = (TextView) view.findViewById(R.id.tv_tvNum);
        query_recycler = (RecyclerView) view.findViewById(R.id.query_recycler);
        radio_btn_make = (RadioButton) view.findViewById(R.id.radio_btn_make);
        radio_btn_entrust = (RadioButton) view.findViewById(R.id.radio_btn_entrust);
        radio_btn_details = (RadioButton) view.findViewById(R.id.radio_btn_details);
        radio_btn_history = (RadioButton) view.findViewById(R.id.radio_btn_history);
        revoke_freshLayLayout = (SmartRefreshLayout) view.findViewById(R.id.revoke_freshLayLayout);

        queryAdapter = new QueryAdapter(getActivity(), dataBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        query_recycler.setLayoutManager(linearLayoutManager);
        query_recycler.setAdapter(queryAdapter);


    }

    private void initListner() {
        radio_btn_make.setOnClickListener(this);
        radio_btn_entrust.setOnClickListener(this);
        radio_btn_details.setOnClickListener(this);
        radio_btn_history.setOnClickListener(this);
        // The click listeners must be registered before this simulated click, which loads the
        // first tab (type 1) as soon as the view is built.
        radio_btn_make.setChecked(true);
        radio_btn_make.performClick();
        revoke_freshLayLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads the current tab from page 1; since page is 1 the call also
                // raises requestSeq, so replies still pending for the old list are discarded.
                dataBeans.clear();
                queryAdapter.notifyDataSetChanged();
                page = 1;
                initDate(type, page);
            }
        });
        revoke_freshLayLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request and is stepped back if the request
                // fails, so the next load-more asks for the same page again.
                page = page + 1;
                initDate(type, page);
            }
        });

    }


    private void initDate(int type, int page) {
        // Example: tab 1 loads with requestSeq 1; switching to tab 2 raises it to 2, so a late
        // reply captured with seq 1 fails the check in onSuccess and is ignored, while a load-more
        // for tab 2, page 2 keeps seq 2.
        if (page == 1) {
            requestSeq++;
        }
        // Copies captured by the callback, since the fields can change before the reply arrives.
        final int seq = requestSeq;
        final int reqPage = page;
        String url = StringUntils.getHostName() + "/simulateStockTransaction/queryStockTransactionInfo";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addParameter("version", StringUntils.getVistion());
        requestParams.addParameter("osType", "1");
        requestParams.addParameter("token", "");
        requestParams.addParameter("userId", StoreUtils.getUserInfo(getActivity()));
        requestParams.addParameter("type", type);
        requestParams.addParameter("kitId", kitId);
        requestParams.addParameter("pageIndex", page);
        Log.i("result", "result==AA" + requestParams.toString());

        x.http().get(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("result", "result==" + result);
                // A reply from a replaced listing appends nothing.
                if (seq != requestSeq) {
                    return;
                }
                // An empty body adds nothing; otherwise this page's rows are appended after the
                // ones already shown.
                if (null != result && result.length() > 0) {
                    RevokeBean revokeBean = new Gson().fromJson(result, RevokeBean.class);
                    List<RevokeBean.DataBean> beanList = revokeBean.getData();
                    dataBeans.addAll(beanList);
                    queryAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Steps back only when the failed request is a load-more of the still-current
                // listing and no later page was requested since; e.g. page 3 fails while page is
                // 3, so page returns to 2.
                if (seq == requestSeq && reqPage > 1 && JinNangQueryFragment.this.page == reqPage) {
                    JinNangQueryFragment.this.page = reqPage - 1;
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel alike, stopping both the refresh and
                // load-more indicators, whichever was active.
                revoke_freshLayLayout.finishRefresh();
                revoke_freshLayLayout.finishLoadMore();
            }

            @Override
            public boolean onCache(String result) {
                // Returning false means a cached reply is not used in place of the network result.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tab resets to page 1, clears the list before the request so old rows vanish at
        // once, and loads its type; tabs 1 and 3 label the columns for deal price and deal time,
        // tabs 2 and 4 for order price and status.
        switch (v.getId()) {
            case R.id.radio_btn_make:
                tv_tvNum.setText("成交价/成交数");
                tv_state.setText("成交时间");
                page = 1;
                type = 1;
                dataBeans.clear();
                queryAdapter.notifyDataSetChanged();
                initDate(type, page);
                break;
            case R.id.radio_btn_entrust:
                tv_tvNum.setText("委托价/委托数");
                tv_state.setText("状态");
                page = 1;
                type = 2;
                dataBeans.clear();
                queryAdapter.notifyDataSetChanged();
                initDate(type, page);

                break;
            case R.id.radio_btn_details:
                tv_tvNum.setText("成交价/成交数");
                tv_state.setText("成交时间");
                page = 1;
                type = 3;
                dataBeans.clear();
                queryAdapter.notifyDataSetChanged();
                initDate(type, page);

                break;
            case R.id.radio_btn_history:
                tv_tvNum.setText("委托价/委托数");
                tv_state.setText("状态");
                page = 1;
                type = 4;
                dataBeans.clear();
                queryAdapter.notifyDataSetChanged();
                initDate(type, page);
                break;
            default:
        }
    }

    /**
     * Binds rows from the fragment's list; as an inner class it reads the fragment's current type,
     * so a tab change alters how every row is drawn.
     */
    class QueryAdapter extends RecyclerView.Adapter<QueryAdapter.myHolder> {
        Context context;
        List<RevokeBean.DataBean> beanList;

        public QueryAdapter(Context context, List<RevokeBean.DataBean> beanList) {
            this.context = context;
            this.beanList = beanList;
        }

        @Override
        public myHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.query_item, parent, false);
            myHolder holder = new myHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(myHolder holder, int position) {
            // clinchType 1 is shown as a buy in red; any other value is shown as a sell in
            // #057370.
            if (beanList.get(position).getClinchType() == 1) {
                holder.query_buy_name.setTextColor(Color.RED);
                holder.query_buy_name.setText("买入");

            } else {
                holder.query_buy_name.setTextColor(Color.parseColor("#057370"));
                holder.query_buy_name.setText("卖出");
            }
            holder.query_buy_time.setText(beanList.get(position).getCreateTime());
            holder.query_stock_name.setText(beanList.get(position).getStockName());
            holder.query_stock_code.setText(beanList.get(position).getStockNumber());
            // Positive prices use "#.00", e.g. 12.5 becomes "12.50" and 0.5 becomes ".50"; zero or
            // negative prices are rounded to a whole number, e.g. 0 prints "0".
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            // The order price is shown on tabs 2 and 4; tabs 1 and 3 use the deal price read below
            // instead.
            double money = beanList.get(position).getCommissionPrice();


            //查询历史：历史委托查询记录
            if (type == 4) {

                if (money > 0) {
                    holder.query_stock_price.setText(decimalFormat.format(money));
                } else {
                    holder.query_stock_price.setText(Math.round(money) + "");
                }
            }
            //查询历史：当前委托查询记录
            else if (type == 2) {
                if (money > 0) {
                    holder.query_stock_price.setText(decimalFormat.format(money));
                } else {
                    holder.query_stock_price.setText(Math.round(money) + "");
                }
            } else if (type == 1 || type == 3) {
                double money1 = beanList.get(position).getClinchPrice();

                if (money1 > 0) {
                    holder.query_stock_price.setText(decimalFormat.format(money1));
                } else {
                    holder.query_stock_price.setText(Math.round(money1) + "");
                }
            }


            // The quantity column shows clinchNum on every tab.
            holder.query_stock_num.setText(beanList.get(position).getClinchNum() + "");
            // The last column shows the deal time on tab 1, the creation time on tab 3, and on
            // tabs 2 and 4 maps status 1, 2 and 3 to dealt, not dealt and revoked labels; any
            // other status leaves whatever text the reused holder already had.
            if (type == 1) {
                holder.query_stock_stata.setText(beanList.get(position).getClinchTime() + "");
            } else if (type == 2) {
                int status = beanList.get(position).getClinchStatus();
                if (status == 1) {
                    holder.query_stock_stata.setText("已成交");
                }
                if (status == 2) {
                    holder.query_stock_stata.setText("未成交");
                }
                if (status == 3) {
                    holder.query_stock_stata.setText("已撤单");
                }

            } else if (type == 3) {
                holder.query_stock_stata.setText(beanList.get(position).getCreateTime() + "");
            } else if (type == 4) {
                int status = beanList.get(position).getClinchStatus();
                if (status == 1) {
                    holder.query_stock_stata.setText("已成交");
                }
                if (status == 2) {
                    holder.query_stock_stata.setText("未成交");
                }
                if (status == 3) {
                    holder.query_stock_stata.setText("已撤单");
                }

            }


        }

        @Override
        public int getItemCount() {
            return beanList.size();
        }

        /**
         * Holds the row's text views, looked up once per inflated row.
         */
        class myHolder extends RecyclerView.ViewHolder {
            TextView query_stock_name, query_stock_code, query_buy_name, query_buy_time,
                    query_stock_price, query_stock_num, query_stock_stata;

            public myHolder(View itemView) {
                super(itemView);
                query_buy_name = (TextView) itemView.findViewById(R.id.query_buy_name);
                query_buy_time = (TextView) itemView.findViewById(R.id.query_buy_time);
                query_stock_name = (TextView) itemView.findViewById(R.id.query_stock_name);
                query_stock_code = (TextView) itemView.findViewById(R.id.query_stock_code);
                query_stock_price = (TextView) itemView.findViewById(R.id.query_stock_price);
                query_stock_num = (TextView) itemView.findViewById(R.id.query_stock_num);
                query_stock_stata = (TextView) itemView.findViewById(R.id.query_stock_stata);
            }
        }
    }
}
