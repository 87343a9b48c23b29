/*
 * Shows the signed-in user's own kits (request type 2) from the myKitList endpoint in a vertical
 * RecyclerView, one page per request, with pull-to-refresh and pull-up loading. onCreate finds the
 * views, then sets up the adapter and refresh listeners, then fetches page 1. Each fetch appends
 * its rows to dataBeanList, which is the same list object the adapter reads, and then notifies the
 * adapter. The page field is the shared cursor: refresh resets it to 1 and empties the list,
 * load-more increments it, and a failed request rolls it back. Tapping a row opens
 * kitDetailsActivity with that row's id.
 */
package com.bridetro.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.JinNangSendBean;
import com.bridetro.two_activity.kitDetailsActivity;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.utils.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的锦囊
 */

public class PersonMyJinNang extends Activity {

    private RecyclerView my_recycler_jinNang;
    /**
     * Holds the activity itself, used as the Context for the adapter, the layout manager,
     * navigation and toasts.
     */
    private Context context = this;
    private SendJinAdapter myJinNangAdapter;
    /**
     * Page index of the most recent request; it starts at 1 and is moved only by refresh,
     * load-more and the error rollback in initDate.
     */
    private int page = 1;
    /**
     * Passed by reference to the adapter, so adding to or clearing this list changes what the
     * adapter shows once it is notified.
     */
    private List<JinNangSendBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * One Intent is reused for every row tap; each tap overwrites its kitId extra and its target
     * class before starting it.
     */
    private Intent intent = new Intent();
    private SmartRefreshLayout my_smart;
    private ImageButton btn_person_back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_my_jinnang);
        ImmersionBar.with(this).
                fitsSystemWindows(true).statusBarColor(org.dync.giftlibrary.R.color.red).init();
        // Order matters: initListner uses the views found by initView, and initDate must come
        // after the adapter exists because its success callback notifies it.
        initView();
        initListner();
        initDate(page);
    }

    private void initView() {
        my_recycler_jinNang = (RecyclerView) findViewById(R.id.my_recycler_jinNang);
        btn_person_back = (ImageButton) findViewById(R.id.btn_person_back);
        my_smart = (SmartRefreshLayout) findViewById(R.id.my_smart);

        btn_person_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListner() {

        myJinNangAdapter = new SendJinAdapter(context, dataBeanList);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        my_recycler_jinNang.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        my_recycler_jinNang.setAdapter(myJinNangAdapter);
        myJinNangAdapter.setOnItemClickListener(new SendJinAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // position is the adapter position captured when the row was bound, and it indexes
                // the same list the adapter displays.
                intent.putExtra("kitId", dataBeanList.get(position).getId());
                intent.setClass(context, kitDetailsActivity.class);
                startActivity(intent);
            }
        });

        //下拉刷新
        my_smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is cleared and the adapter notified before the request, so the old rows
                // disappear even if page 1 then fails.
                page = 1;
                dataBeanList.clear();
                myJinNangAdapter.notifyDataSetChanged();
                initDate(page);
            }
        });

        //上拉加载
        my_smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; onError in initDate undoes this if the
                // request fails.
                page += 1;
                initDate(page);
            }
        });
    }

    /**
     * Fetches one page and appends it; the page parameter shadows the field so the callbacks can
     * tell which page they belong to. The query carries the version, osType 1, an empty token, the
     * stored user info as userId, the page index and type 2.
     */
    private void initDate(int page) {
        String url = StringUntils.getHostName() + "/kit/myKitList";
        RequestParams params = new RequestParams(url);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        params.addParameter("token", "");
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        params.addParameter("pageIndex", page);
        params.addParameter("type", 2);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null or empty body is ignored and the list is left unchanged; otherwise the
                // parsed rows are appended after the existing ones, so pages pile up in the order
                // their replies arrive.
                if (result != null && result.length() > 0) {
                    JinNangSendBean jinNangSendBean = new Gson().fromJson(result, JinNangSendBean.class);
                    List<JinNangSendBean.DataBean> data = jinNangSendBean.getData();
                    dataBeanList.addAll(data);
                    myJinNangAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Rolls back only a failed load-more that is still the latest request. Example:
                // load-more moves page from 2 to 3 and page 3 fails, so the field returns to 2 and
                // the next pull asks for 3 again. If a refresh has since reset the field to 1, it
                // no longer equals 3 and is left alone. Page 1 is never rolled back.
                if (page > 1 && PersonMyJinNang.this.page == page) {
                    PersonMyJinNang.this.page = page - 1;
                }
                Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Both are ended on every outcome because the same callback serves refresh and
                // load-more and does not record which one started it.
                my_smart.finishRefresh();
                my_smart.finishLoadMore();
            }

            @Override
            public boolean onCache(String result) {
                // Returning false keeps a cached body from being accepted in place of the network
                // reply.
                return false;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up in onCreate for this activity.
        ImmersionBar.with(this).destroy();
    }

    /**
     * Renders each kit row. It keeps no copy of the data and reads the caller's list at bind time,
     * so it stays in step only when notifyDataSetChanged follows each change to the list.
     */
    static class SendJinAdapter extends RecyclerView.Adapter<SendJinAdapter.MyHolder> {

        private Context context;
        private List<JinNangSendBean.DataBean> dataBeans;

        public SendJinAdapter(Context context, List<JinNangSendBean.DataBean> dataBeans) {
            this.context = context;
            this.dataBeans = dataBeans;
        }

        private SendJinAdapter.OnItemClickListener listener;


        public void setOnItemClickListener(SendJinAdapter.OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public SendJinAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.send_jin_item, null);
            return new SendJinAdapter.MyHolder(view);
        }

        @Override
        public void onBindViewHolder(SendJinAdapter.MyHolder holder, final int position) {

            //保留两位小数
            NumberFormat nf = NumberFormat.getInstance();

            // Every view is set on each bind, including the hidden tv_edt and the finish badge,
            // because holders are recycled and would otherwise keep a previous row's state.
            holder.tv_edt.setVisibility(View.GONE);

            holder.kit_residue_nums.setText("剩余" + dataBeans.get(position).getRestNum() + "份");

            double targetReturn = dataBeans.get(position).getTargetReturnRate();
            // Rates arrive as fractions. The value is multiplied by 100, passed with 2 to
            // TimeUtils.round, formatted by the default-locale NumberFormat and suffixed with %;
            // for example 0.1234 becomes 12.34 before round is applied.
            holder.tv_send_targetReturn.setText(nf.format(TimeUtils.round(targetReturn * 100, 2))  + "%");
            //设置标题
            holder.tv_send_title.setText(dataBeans.get(position).getName());
            //设置简介
            holder.tv_send_description.setText(dataBeans.get(position).getDescription());

            //计算最高收益收益率
            double highestReturnRate = dataBeans.get(position).getHighestReturnRate();
            holder.tv_send_highestReturn.setText(nf.format(TimeUtils.round(highestReturnRate * 100 , 2)) + "%");

            //计算今日收益收益率
            double todayReturnRate = dataBeans.get(position).getTodayReturnRate();
            holder.tv_send_todayReturn.setText(nf.format(TimeUtils.round(todayReturnRate * 100, 2)) + "%");

            //设置发布的时间
            holder.tv_send_time.setText(TimeUtils.getyyyy_MM_dd(dataBeans.get(position).getPublishTime()) + " 发布");

            holder.send_pb.setMax(100);
            int restNum = dataBeans.get(position).getRestNum();
            // The remaining count is used directly as progress against a fixed max of 100, so the
            // bar reads restNum as a share of 100 rather than of any total.
            holder.send_pb.setProgress(restNum);

            int status = dataBeans.get(position).getStatus();
            //判断是否已完成
            if (status == 2) {
                holder.send_iv_finish.setVisibility(View.VISIBLE);
            } else {
                holder.send_iv_finish.setVisibility(View.GONE);
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the position captured at bind time; nothing happens when no
                        // listener is set.
                        listener.onClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataBeans.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView kit_residue_nums;
            TextView tv_send_targetReturn;
            ImageView send_iv_finish;
            TextView tv_send_title;
            TextView tv_send_description;
            TextView tv_send_highestReturn;
            TextView tv_send_todayReturn;
            ZzHorizontalProgressBar send_pb;
            TextView tv_send_time;
            TextView tv_edt;

            /**
             * Looks up each child view once per holder so that binding does not repeat
             * findViewById; the description field maps to tv_send_descriptions.
             */
            public MyHolder(final View itemView) {
                super(itemView);
                kit_residue_nums = (TextView) itemView.findViewById(R.id.kit_residue_nums);
                tv_send_targetReturn = (TextView) itemView.findViewById(R.id.tv_send_targetReturn);
                send_iv_finish = (ImageView) itemView.findViewById(R.id.send_iv_finish);
                tv_send_title = (TextView) itemView.findViewById(R.id.tv_send_title);
                tv_send_description = (TextView) itemView.findViewById(R.id.tv_send_descriptions);
                tv_send_highestReturn = (TextView) itemView.findViewById(R.id.tv_send_highestReturn);
                tv_send_todayReturn = (TextView) itemView.findViewById(R.id.tv_send_todayReturn);
                send_pb = (ZzHorizontalProgressBar) itemView.findViewById(R.id.send_pb);
                tv_send_time = (TextView) itemView.findViewById(R.id.tv_send_time);
                tv_edt = (TextView) itemView.findViewById(R.id.tv_edt);
            }
        }

        /**
         * Callback for a row tap, given the adapter position of the tapped row.
         */
        public interface OnItemClickListener {
            void onClick(int position);
        }
    }
}
