/*
 * Shows the user's kits from /kit/myKitList with type 2 as a paged list with pull-to-refresh, and
 * opens kitDetailsActivity with the tapped row's id. onCreateView binds the views, wires the
 * adapter and listeners, then fetches page 1. Refresh and load-more both call initDate, whose
 * callback parses the reply, appends the rows to dataBeans and notifies the adapter. The fragment
 * and BuyJinAdapter share one list instance: the fragment changes it and the adapter only reads
 * it. The page field holds the last page requested and is stepped back when a later page fails.
 */
package com.bridetro.jinnangfragment;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.MyBeanStockBean;
import com.bridetro.two_activity.kitDetailsActivity;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.utils.TimeUtils;
import com.bridetro.view.GlideCircleTransform;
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

public class MyBuyJinNang extends Fragment {


    private RecyclerView buyJin_recycler;
    private View view;
    private SmartRefreshLayout buy_refresh;
    /**
     * Last page requested. It starts at 1, is reset to 1 by refresh, is raised by load-more and is
     * lowered again in onError when that page fails.
     */
    private int page = 1;
    /**
     * Backing list handed by reference to BuyJinAdapter. Rows are appended page by page and
     * cleared only on refresh.
     */
    private List<MyBeanStockBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * One Intent reused for every row tap; the kitId extra is overwritten on each tap.
     */
    private Intent intent = new Intent();
    private BuyJinAdapter buyJinAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.my_buy_jinnang, container, false);

        // Order matters: initListner needs the views found by initView, and the adapter must exist
        // before initDate's callback notifies it.
        initView();
        initListner();
        initDate(page);
        return view;
    }

    private void initView() {
        buyJin_recycler = (RecyclerView) view.findViewById(R.id.buyJin_recycler);
        buy_refresh = (SmartRefreshLayout) view.findViewById(R.id.buy_refresh);
    }

    private void initListner() {
        // The adapter receives dataBeans itself, so later addAll and clear calls here are what it
        // displays after notifyDataSetChanged.
        buyJinAdapter = new BuyJinAdapter(getActivity(),dataBeans);
        buyJin_recycler.setAdapter(buyJinAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        buyJin_recycler.setLayoutManager(manager);
        buy_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing and notifying before the request blanks the list at once, so page 1 is
                // not appended after stale rows.
                dataBeans.clear();
                buyJinAdapter.notifyDataSetChanged();
                page = 1;
                initDate(page);
            }
        });

        buy_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is raised before the request. If the request fails, onError steps it
                // back so the next pull asks for the same page again: page 3 fails, page returns
                // to 2, and the next load-more requests 3.
                page++;
                initDate(page);

            }
        });

        //锦囊条目点击事件
        buyJinAdapter.setOnItemClickListener(new BuyJinAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i) {
                // i is the adapter position captured when the row was bound, used as an index into
                // the same list the adapter shows.
                int kitId = dataBeans.get(i).getId();
                intent.putExtra("kitId",kitId);
                intent.setClass(getActivity(), kitDetailsActivity.class);
                startActivity(intent);
            }
        });


    }

    /**
     * Builds a GET for one page and handles the reply asynchronously. Here version, osType, token,
     * userId, pageIndex and type are all query parameters, and type 2 selects this list.
     */
    private void initDate(int page) {
        String url = StringUntils.getHostName()+ "/kit/myKitList";
        RequestParams params = new RequestParams(url);

        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType","1");
        params.addParameter("token","");
        params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));
        params.addParameter("pageIndex",page);
        params.addParameter("type",2);

        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("result","result222222=="+result);
                // An empty body, or a page with no rows, leaves the list and the adapter
                // untouched, so an empty last page only ends the spinner through onFinished.
                if (result!=null && result.length()>0){
                    Gson gson = new Gson();
                    MyBeanStockBean myBean = gson.fromJson(result, MyBeanStockBean.class);
                    List<MyBeanStockBean.DataBean> data = myBean.getData();
                    if (data!=null && data.size()>0) {
                        dataBeans.addAll(data);
                        buyJinAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // page here is this request's parameter, while MyBuyJinNang.this.page is the live
                // counter. The field is lowered only if no refresh or newer load-more has changed
                // it since, and never below 1.
                if (page > 1 && page == MyBuyJinNang.this.page) {
                    MyBuyJinNang.this.page--;
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Both indicators are finished on every outcome, because the callback does not
                // know whether a refresh or a load-more started the request.
                buy_refresh.finishRefresh();
                buy_refresh.finishLoadMore();

            }

            @Override
            public boolean onCache(String result) {
                // Returning false does not accept a cached body as the result, so the network
                // reply is the one handled in onSuccess.
                return false;
            }
        });

    }

    //适配器
    static class BuyJinAdapter extends  RecyclerView.Adapter<BuyJinAdapter.MyHolder>{

        private Context context;
        private List<MyBeanStockBean.DataBean> dataBeanList;
          private OnItemClickListener listener;

        /**
         * Keeps the caller's list reference rather than a copy. Whoever changes that list must
         * call notifyDataSetChanged afterwards.
         */
        public BuyJinAdapter(Context context, List<MyBeanStockBean.DataBean> dataBeans) {
            this.context = context;
            this.dataBeanList = dataBeans;
        }

        //设置RecyclerView的点击事件
        public void setOnItemClickListener(OnItemClickListener onItemClickListener){
              // Only one listener is held, and a later call replaces it. With none set, row taps
              // do nothing.
              listener =onItemClickListener;
        }
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with a null parent, so layout params declared on the item layout's root are
            // not applied by the inflater.
            View view = LayoutInflater.from(context).inflate(R.layout.buy_jin_item, null);
            MyHolder holder = new MyHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, final int position) {

            //数字格式化输出
            NumberFormat numberFormat = NumberFormat.getInstance();

            // Status 2 and 3 each pick their own badge image. Any other value hides iv_state.
            int status = dataBeanList.get(position).getStatus();
            if (status==2){
                holder.iv_state.setVisibility(View.VISIBLE);
                holder.iv_state.setImageResource(R.mipmap.skil_label_finish);
            }else if (status==3){
                holder.iv_state.setVisibility(View.VISIBLE);
                holder.iv_state.setImageResource(R.mipmap.skil_lable_unfinishi);
            }else {
                holder.iv_state.setVisibility(View.GONE);
            }

            // Each rate is multiplied by 100 and passed to TimeUtils.round with 2, then formatted
            // by the default-locale NumberFormat with "%" appended; for example, 0.1234 becomes
            // 12.34 before rounding.
            double us = TimeUtils.round(dataBeanList.get(position).getTargetReturnRate()*100,2);
            String usFormat = numberFormat.format(us) + "%"; //收益率
            holder.tv_buy_shouyr.setText(usFormat);

            holder.tv_buy_title.setText(dataBeanList.get(position).getName()); //锦囊的标题

            String description = dataBeanList.get(position).getDescription();
            holder.tv_buy_content.setText(description); //锦囊说明


            double highestReturn = TimeUtils.round(dataBeanList.get(position).getHighestReturnRate()*100,2);
            String highestReturnFormat = numberFormat.format(highestReturn) + "%"; //历史最高收益
            holder.tv_buy_highestReturn.setText(highestReturnFormat);

            double todayReturn = TimeUtils.round(dataBeanList.get(position).getTodayReturnRate()*100,2);
            String todayReturnFormat = numberFormat.format(todayReturn) + "%";
            holder.tv_buy_todayReturn.setText(todayReturnFormat); //今日收益

            // Progress is set straight to the remaining count with no max set here, so how full
            // the bar looks depends on the bar's configured maximum.
            holder.buy_pb.setProgress(dataBeanList.get(position).getRestNum());//进度条
            holder.kit_residue_num.setText("剩余"+dataBeanList.get(position).getRestNum()+"份"); //剩余多少份

            //获取导师的头像
            String teacherImg = dataBeanList.get(position).getTeacherImg();
            // Loads the teacher avatar center-cropped and passed through GlideCircleTransform into
            // the round image view.
            Glide.with(context).load(teacherImg).centerCrop().transform(new GlideCircleTransform(context)).into(holder.image_heand);
            String teacherName = dataBeanList.get(position).getTeacherName(); //获取导师的名字
            holder.buy_teacherName.setText(teacherName);
            String publishTime = dataBeanList.get(position).getPublishTime();
            // A null or empty publish time shows the placeholder text instead of going through the
            // date formatter.
            if (publishTime!=null && publishTime.length()>0){
                String sendTime = TimeUtils.getyyyy_MM_dd(publishTime);
                holder.tv_buy_send_time.setText(sendTime+"发布");
            }else {
                holder.tv_buy_send_time.setText("暂无");
            }
            //RecyclerView的点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onClick(position);
                    }
                }
            });

        }



        @Override
        public int getItemCount() {
            // Reads the shared list's current size, which changes as soon as the fragment edits
            // the list, even before any notify.
            return dataBeanList.size();
        }

        /**
         * Looks up the row's child views once per holder, so binding only sets values.
         */
        class  MyHolder extends RecyclerView.ViewHolder{

            TextView kit_residue_num;
            ZzHorizontalProgressBar buy_pb;
            ImageView image_heand;
            TextView buy_teacherName;
            TextView tv_buy_send_time;
            TextView tv_buy_content;
            TextView tv_buy_todayReturn;
            TextView tv_buy_highestReturn;
            TextView tv_buy_title;
            TextView tv_buy_shouyr;
            ImageView iv_state;

            public MyHolder(View itemView) {
                super(itemView);

                kit_residue_num = (TextView) itemView.findViewById(R.id.kit_residue_num);
                iv_state = (ImageView) itemView.findViewById(R.id.iv_state);
                tv_buy_shouyr = (TextView) itemView.findViewById(R.id.tv_buy_shouyr);
                tv_buy_title = (TextView) itemView.findViewById(R.id.tv_buy_title);
                tv_buy_highestReturn = (TextView) itemView.findViewById(R.id.tv_buy_highestReturn);
                tv_buy_todayReturn = (TextView) itemView.findViewById(R.id.tv_buy_todayReturn);
                buy_teacherName = (TextView) itemView.findViewById(R.id.buy_teacherName);
                tv_buy_send_time = (TextView) itemView.findViewById(R.id.tv_buy_send_time);
                tv_buy_content = (TextView) itemView.findViewById(R.id.tv_buy_content);
                buy_pb = (ZzHorizontalProgressBar) itemView.findViewById(R.id.buy_pb);
                image_heand = (ImageView) itemView.findViewById(R.id.image_heand);

            }
        }
        //点击事件
        public  interface OnItemClickListener{
            /**
             * Receives the adapter position of the tapped row.
             */
            void onClick(int position);
        }
    }

}
