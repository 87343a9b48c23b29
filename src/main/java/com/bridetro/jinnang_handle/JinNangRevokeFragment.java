/*
 * Shows the user's open stock orders for one kit, fetched page by page with type 5 from the
 * transaction query endpoint, and lets each row be withdrawn. onCreateView reads the kit id, wires
 * the list and the pull gestures, then requests page 1. Pull-to-refresh clears the list and
 * restarts at page 1, while load-more bumps the page counter and appends. The fragment and its
 * adapter share one list object, so every change is made in place and followed by a notify call. A
 * successful withdrawal starts an automatic refresh, which runs the same refresh listener and
 * reloads from page 1.
 */
package com.bridetro.jinnang_handle;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.RevokeBackBean;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class JinNangRevokeFragment extends Fragment implements View.OnClickListener {


    private View view;
    private RecyclerView revoke_recycler;
    private RevokeAdapter revokeAdapter;
    /**
     * The same list instance is handed to RevokeAdapter, so it is cleared and appended in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<RevokeBackBean.DataBean> dataBeans = new ArrayList<>();
    private SmartRefreshLayout revoke_Layout;
    /**
     * Page the next request uses, starting at 1: load-more increments it, refresh resets it to 1,
     * and a failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Filled from the fragment arguments in initView and sent with every list query.
     */
    private int kitId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.jin_nang_revoke_fragment, container, false);
        // initView must run before initListner, since the latter uses the recycler and refresh
        // layout it looks up, and initListner must run before initData because the response
        // handler notifies the adapter it creates.
        initView();
        initListner();
        initData(page);


        return view;
    }

    /**
     * The parameter shadows the page field, so the callbacks see the page this request asked for
     * even if the field has moved on before the response arrives.
     */
    private void initData(int page) {
        String url = StringUntils.getHostName() + "/simulateStockTransaction/queryStockTransactionInfo";
        RequestParams params = new RequestParams(url);
        params.addHeader("token", "");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));
        params.addParameter("kitId", kitId);
        params.addParameter("type", 5);
        params.addParameter("pageIndex", page);
        Log.i("result","撤单 params="+params.toString());
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("result","撤单result="+result);
                if (result != null && result.length() > 0) {
                    // Parsed rows are appended to the end, so pages appear in request order; a
                    // null data list appends nothing, but the adapter is still notified.
                    List<RevokeBackBean.DataBean> data = new Gson().fromJson(result, RevokeBackBean.class).getData();
                    if (data != null) {
                        dataBeans.addAll(data);
                    }
                    revokeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed load-more rolls the counter back only if nothing changed it meanwhile.
                // Example: the field is at 3, the request for 3 fails, the field becomes 2, and
                // the next load-more asks for 3 again; if a refresh had already reset the field to
                // 1, it stays 1.
                if (page > 1 && JinNangRevokeFragment.this.page == page) {
                    JinNangRevokeFragment.this.page = page - 1;
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

                // Runs after success and after error, and ends both indicators because the same
                // method serves pull-to-refresh and load-more.
                revoke_Layout.finishRefresh();
                revoke_Layout.finishLoadMore();
            }
        });
    }

    private void initView() {
        // Expects arguments carrying kitId from whoever created the fragment; without a kitId
        // entry getInt yields 0.
        kitId = getArguments().getInt("kitId");
        revoke_recycler = view.findViewById(R.id.revoke_recycler);
        revoke_Layout = view.findViewById(R.id.revoke_Layout);
    }

    private void initListner() {

        revokeAdapter = new RevokeAdapter(getActivity(), dataBeans);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        revoke_recycler.setLayoutManager(manager);
        revoke_recycler.setAdapter(revokeAdapter);


        revoke_Layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // The counter and list are reset and the adapter notified before the request, so
                // page 1 is not appended after the stale rows.
                page = 1;
                dataBeans.clear();
                revokeAdapter.notifyDataSetChanged();
                initData(page);
            }
        });


        revoke_Layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initData(page);
            }
        });


       revokeAdapter.setItemClickListener(new RevokeAdapter.OnItemClickListener() {
           @Override
           public void onItemClick(int position) {

               // Position is the one bound to the tapped row and indexes the same shared list the
               // adapter shows.
               int id = dataBeans.get(position).getId();

               int bagId = dataBeans.get(position).getBagId();

               // the order's bag id is sent as kitId of the withdrawal request
               finishCode(id,bagId);
           }
       });
    }

    /**
     * Sends a withdrawal for one order; the kitId parameter shadows the field and carries the
     * row's bag id, not the fragment's kit id.
     */
    private void finishCode(int id,int kitId) {
        String url = StringUntils.getHostName() + "/simulateStockTransaction/withdrawal";
        RequestParams params = new RequestParams(url);
        params.addHeader("token", "");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("id", id);
        params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));
        params.addParameter("kitId", kitId);
        Log.i("result","params=="+params.toString());
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // The getActivity check skips the toast and the refresh when the fragment is no
                // longer attached.
                if (result != null && result.length() > 0 && getActivity() != null) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        // getString throws JSONException when code or msg is absent; that is
                        // caught below, so such a response shows no toast and starts no refresh.
                        String code = jo.getString("code");
                        String msg = jo.getString("msg");
                        if (code != null && code.equals("S-00001")) {

                            Toast.makeText(getActivity(),"撤销成功",Toast.LENGTH_SHORT).show();
                            // autoRefresh runs the refresh listener, so the page counter resets
                            // and the list is rebuilt from page 1 with the server's current data.
                            revoke_Layout.autoRefresh();
                        } else {
                            Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.i("result","result=="+result);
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

    @Override
    public void onClick(View view) {

    }


    /**
     * Binds each order to a row and forwards taps on the row's button to a listener set by the
     * fragment; it holds the fragment's list by reference.
     */
    static class RevokeAdapter extends RecyclerView.Adapter<RevokeAdapter.myHolder> {

        Context context;
        List<RevokeBackBean.DataBean> beanList;

        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        private OnItemClickListener itemClickListener;

        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        public RevokeAdapter(Context context, List<RevokeBackBean.DataBean> beanList) {
            this.context = context;
            this.beanList = beanList;
        }

        @Override
        public myHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.revoke_item, parent, false);
            myHolder myHolder = new myHolder(view);
            return myHolder;
        }

        @Override
        public void onBindViewHolder(myHolder holder, int position) {

            // clinchType 1 gets one label in red; every other value gets the other label in dark
            // green. Both branches set the colour, so a recycled holder doesn't keep the previous
            // row's colour.
            if (beanList.get(position).getClinchType() == 1) {
                holder.tv_buy_name.setTextColor(0xffff0000);
                holder.tv_buy_name.setText("买入");
            } else {
                holder.tv_buy_name.setText("卖出");
                holder.tv_buy_name.setTextColor(Color.parseColor("#057370"));
            }
            holder.tv_buy_time.setText(beanList.get(position).getCreateTime());
            holder.tv_stock_name.setText(""+beanList.get(position).getStockName());
            holder.tv_stock_code.setText(beanList.get(position).getStockNumber());


            // The pattern requires two decimals but no integer digit: 12.5 shows as 12.50, and 0.5
            // shows as .50.
            DecimalFormat df = new DecimalFormat("#.00");
            holder.tv_stock_price.setText("" + df.format(beanList.get(position).getCommissionPrice()));
            holder.tv_stock_num.setText("" + beanList.get(position).getClinchNum());

            // Each bind replaces the holder's previous listener, and a tap does nothing until
            // setItemClickListener has been called.
            holder.tv_btn_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener!=null){
                        itemClickListener.onItemClick(position);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return beanList.size();
        }

        class myHolder extends RecyclerView.ViewHolder {

            TextView tv_buy_name, tv_buy_time, tv_stock_name, tv_stock_code, tv_stock_price, tv_stock_num, tv_btn_state;

            public myHolder(View itemView) {
                super(itemView);
                tv_buy_name = itemView.findViewById(R.id.tv_buy_name);
                tv_buy_time = itemView.findViewById(R.id.tv_buy_time);
                tv_stock_name = itemView.findViewById(R.id.tv_stock_name);
                tv_stock_code = itemView.findViewById(R.id.tv_stock_code);
                tv_stock_price = itemView.findViewById(R.id.tv_stock_price);
                tv_stock_num = itemView.findViewById(R.id.tv_stock_num);
                tv_btn_state = itemView.findViewById(R.id.tv_btn_state);

            }


        }


    }




}
