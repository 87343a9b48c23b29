/*
 * Shows a fund kit's position summary and a paged list of its stock holdings, both fetched with
 * xUtils GET requests and parsed with Gson. onCreateView inflates the layout, binds the views,
 * wires the adapter and refresh listeners, then starts the summary request and the first holdings
 * page. The summary fills a percentage ring and two percentage labels. Holdings pages are appended
 * to one list that the fragment and its adapter share, and the `page` field is the cursor that
 * refresh, load-more and the error handler move.
 */
package com.bridetro.jinnangfragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.BanKuaiBean;
import com.bridetro.model.HoldStockBean;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.utils.TimeUtils;
import com.bridetro.view.RoundPercentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class JinNangHoldFragment extends Fragment {

    private View view;
    private RecyclerView hold_recycler;
    private SmartRefreshLayout hold_RefreshLayout;
    private RoundPercentView round_view;

    private TextView tv_details_hsaConfigured,tv_details_notConfigured;

    private HoldeAdapter holdeAdapter;

    /**
     * Next holdings page to request: starts at 1, is reset to 1 by pull-to-refresh, goes up by one
     * on each load-more, and is stepped back in onError.
     */
    private int page=1;
    /**
     * Every row loaded so far, across all pages. HoldeAdapter keeps this same list reference, so
     * changes here appear once notifyDataSetChanged is called.
     */
    private List<HoldStockBean.DataBean> dataBeans=new ArrayList<>();

    /**
     * Set in initView and used by both requests, so initView has to run before either request is
     * sent.
     */
    private int kitId;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.jinnang_hold_fragment,container,false);

        initView();

        // Builds the adapter and listeners and needs the views bound by initView, so it must come
        // after it.
        initListner();

        // The summary request and the first holdings page run independently, and either callback
        // may finish first.
        GetplateData();

        initDate(page);
        return view;
    }

    private void initView() {
        // Bundle.getInt returns 0 when the "kitId" key is absent.
        kitId= getArguments().getInt("kitId");
        hold_recycler=(RecyclerView)view.findViewById(R.id.hold_recycler);
        hold_RefreshLayout=(SmartRefreshLayout)view.findViewById(R.id.hold_RefreshLayout);
        round_view=(RoundPercentView)view.findViewById(R.id.round_view);
        tv_details_hsaConfigured=(TextView)view.findViewById(R.id.tv_details_hsaConfigured);
        tv_details_notConfigured=(TextView)view.findViewById(R.id.tv_details_notConfigured);
    }

    private void initListner() {
        holdeAdapter=new HoldeAdapter(getActivity(),dataBeans);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        hold_recycler.setLayoutManager(layoutManager);
        hold_recycler.setAdapter(holdeAdapter);

        hold_RefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets the cursor and empties the list before the request so old rows disappear
                // at once; page 1 is then appended to an empty list.
                page=1;
                dataBeans.clear();
                holdeAdapter.notifyDataSetChanged();
                initDate(page);
            }
        });
        hold_RefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advances the cursor before the request, so a failed page is undone in onError.
                page++;
                initDate(page);
            }
        });
    }

    //总收益
    private void GetplateData() {
        // Here kitId is a path segment, while the holdings request sends it as a query parameter.
        String url= StringUntils.getHostName()+"/kit/positionDetail/"+kitId;
        RequestParams params=new RequestParams(url);
        params.addHeader("token","");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType","1");
        params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));

        Log.i("result","板块result=-"+params.toString());

        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false tells xUtils not to accept a cached response, so the network
                // result is used.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("result","板块result=-"+result);
                // A null or empty body leaves the ring and labels unchanged.
                if(result!=null&&result.length()>0){
                    BanKuaiBean banKuaiBean=new Gson().fromJson(result,BanKuaiBean.class);
                    BanKuaiBean.DataBean dataBean=banKuaiBean.getData();

                    //已配置资金比例
                    double hasConfigured=dataBean.getHasConfigured();
                    //总收益
                    double totalRevenue=dataBean.getTotalRevenue();
                    //未配置资金比例
                    double notConfigured=dataBean.getNotConfigured();

                    NumberFormat numFormat = NumberFormat.getInstance();
                    // Server values are fractions and are scaled to percent, for example
                    // totalRevenue 0.1234 gives 12.34 before TimeUtils.round; the ring is drawn
                    // against a maximum of 100.
                    double s1 = totalRevenue*100;
                    double round = TimeUtils.round(s1, 2);

                    round_view.setCricleData(round, 100, R.color.circle_color, 54);
                    round_view.setResultData("总收益",R.color.circle_color, 27);

                    //已配置资金比例
                    double h1=hasConfigured*100;
                    double round1 = TimeUtils.round(h1, 2);
                    // The default-locale NumberFormat drops trailing zero decimals, so
                    // hasConfigured 0.6 gives 60.0 and shows as "60%".
                    tv_details_hsaConfigured.setText(numFormat.format(round1)+"%");

                    //未配置资金比例
                    double n1=notConfigured*100;
                    double round2 = TimeUtils.round(n1, 2);
                    tv_details_notConfigured.setText(numFormat.format(round2)+"%");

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

            }
        });

    }

    //加载数据
    private void initDate(final int page) {
        // Pages are sent as "pageIndex", starting at 1.
        String url=StringUntils.getHostName()+"/simulateStockTransaction/queryHoldingsSubsidiary";
        RequestParams params=new RequestParams(url);
        params.addHeader("token","");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType","1");
        params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));
        params.addParameter("kitId",kitId);
        params.addParameter("pageIndex",page);
        Log.i("result","持仓明细result=="+params.toString());
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("result","持仓明细result=="+result);
                if(result!=null&&result.length()>0){
                    HoldStockBean holdStockBean=new Gson().fromJson(result,HoldStockBean.class);
                    List<HoldStockBean.DataBean> data=holdStockBean.getData();
                    // Appends rather than replaces, because load-more pages build on the rows
                    // already shown.
                    dataBeans.addAll(data);

                    holdeAdapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed load-more page is requested again on the next load-more.
                if(page>1&&JinNangHoldFragment.this.page==page){
                    JinNangHoldFragment.this.page--;
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // One callback serves both gestures, so both indicators are stopped whichever one
                // started the request.
                hold_RefreshLayout.finishRefresh();
                hold_RefreshLayout.finishLoadMore();
            }
        });

    }

    /**
     * Binds one holding per row from the list shared with the fragment, so its row count follows
     * every change the fragment makes to that list.
     */
    class HoldeAdapter extends RecyclerView.Adapter<HoldeAdapter.myHolder>{

        private Context context;
        private List<HoldStockBean.DataBean> dataBeans;

        public HoldeAdapter(Context context, List<HoldStockBean.DataBean> dataBeans) {
            this.context = context;
            this.dataBeans = dataBeans;
        }

        @Override
        public myHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view= LayoutInflater.from(context).inflate(R.layout.jinnang_hold_item,parent,false);

            return new myHolder(view);
        }

        @Override
        public void onBindViewHolder(myHolder holder, int position) {
            NumberFormat numFormat = NumberFormat.getInstance();

            holder.tv_stocks_name.setText(dataBeans.get(position).getStockName());

            // The profit/loss ratio is a fraction shown as a percent, for example 0.0523 becomes
            // 5.23. It is appended with Java's plain double-to-string conversion, not numFormat.
            double yingkui=dataBeans.get(position).getProfitLossPriceProportion()*100;
            double round = TimeUtils.round(yingkui, 2);
            holder.tv_stock_yingkui.setText(round+"%");

            // "#.00" always prints two decimals and no leading zero below 1, so 12.5 shows as
            // "12.50" and 0.5 as ".50".
            DecimalFormat df= new DecimalFormat("#.00");
            holder.tv_stock_chi.setText(dataBeans.get(position).getPosition()+"");
            holder.tv_stock_ben.setText(df.format(dataBeans.get(position).getCostPrice())+"");

            // The market value is rounded to a whole number, for example 1234.6 shows as "1235".
            holder.tv_stock_cd.setText(Math.round(dataBeans.get(position).getMarketValue())+"");

            double ding=dataBeans.get(position).getProfitLossPrice();
            double round2 = TimeUtils.round(ding, 2);
            // Profit/loss amount, shown through the default-locale NumberFormat after
            // TimeUtils.round.
            holder.tv_stock_codes.setText(numFormat.format(round2));

            holder.tv_stock_keYong.setText(dataBeans.get(position).getAvailable()+"");
            holder.tv_stock_jia.setText(df.format(dataBeans.get(position).getNowPrice())+"");
        }

        @Override
        public int getItemCount() {
            return dataBeans.size();
        }

        /**
         * Caches the eight TextViews of one jinnang_hold_item row so binding does not have to look
         * them up again.
         */
        class myHolder extends RecyclerView.ViewHolder{

            TextView tv_stocks_name;
            TextView tv_stock_chi;
            TextView tv_stock_ben;
            TextView tv_stock_cd;
            TextView tv_stock_yingkui;
            TextView tv_stock_codes;
            TextView tv_stock_keYong;
            TextView tv_stock_jia;
            public myHolder(View itemView) {
                super(itemView);
                tv_stocks_name=(TextView)itemView.findViewById(R.id.tv_stocks_name);
                tv_stock_codes=(TextView)itemView.findViewById(R.id.tv_stock_codes);
                tv_stock_chi=(TextView)itemView.findViewById(R.id.tv_stock_chi);
                tv_stock_ben=(TextView)itemView.findViewById(R.id.tv_stock_ben);
                tv_stock_cd=(TextView)itemView.findViewById(R.id.tv_stock_cd);
                tv_stock_yingkui=(TextView)itemView.findViewById(R.id.tv_stock_yingkui);
                tv_stock_keYong=(TextView)itemView.findViewById(R.id.tv_stock_keYong);
                tv_stock_jia=(TextView)itemView.findViewById(R.id.tv_stock_jia);
            }
        }
    }
}
