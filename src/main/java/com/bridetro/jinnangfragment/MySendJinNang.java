/*
 * Shows the user's kits from /kit/myKitList with type 1 as a paged list with pull-to-refresh, and
 * each row has two tap targets. onCreateView binds the views, wires SendJinAdapter and its two
 * listeners, then fetches page 1. Refresh clears the list and refetches page 1, load-more fetches
 * the next page, and each reply is appended to dataBeanList. The edit label opens
 * JinNangHandleActivity with the kit id and title, while the rest of the row opens
 * JinNangDetailsActivity with the kit id. The page counter is rolled back when a later page fails.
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

import com.google.gson.Gson;
import com.bridetro.androidnetwork.R;
import com.bridetro.jinnang_handle.JinNangHandleActivity;
import com.bridetro.model.JinNangSendBean;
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

public class MySendJinNang extends Fragment {


    private View view;
    private RecyclerView send_jin_recycler;
    /**
     * Reused by both click handlers, so extras accumulate across taps: after an edit tap, the
     * title extra is still present on later details launches.
     */
    private Intent intent = new Intent();
    private  SendJinAdapter sendJinAdapter;
    private SmartRefreshLayout send_refresh;
    /**
     * Last page requested. It is 1 on creation and after refresh, raised by load-more and rolled
     * back by onError.
     */
    private  int page = 1;
    /**
     * The same instance the adapter reads. Only this fragment adds to it or clears it.
     */
    private  List<JinNangSendBean.DataBean> dataBeanList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.my_send_jinnang, container, false);
        initView();
        initListner();
        initDate(page);

        return view;
    }

    private void initView() {
        send_jin_recycler = (RecyclerView) view.findViewById(R.id.send_jin_recycler);
        send_refresh = (SmartRefreshLayout) view.findViewById(R.id.send_refresh);
    }

    private void initListner() {
        // The adapter gets dataBeanList itself, so the fragment's later addAll and clear calls are
        // what it shows after notifyDataSetChanged.
        sendJinAdapter = new SendJinAdapter(getActivity(),dataBeanList);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        send_jin_recycler.setLayoutManager(manager);
        send_jin_recycler.setAdapter(sendJinAdapter);
        sendJinAdapter.setOnItemClickListener(new SendJinAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // position was captured when the row was bound and indexes the same list the
                // adapter displays.
                int kitId = dataBeanList.get(position).getId();
                String title = dataBeanList.get(position).getName();
                intent.putExtra("kitId",kitId);
                intent.putExtra("title",title); //锦囊标题
                intent.setClass(getActivity(),JinNangHandleActivity.class);
                startActivity(intent);
            }
        });

        //锦囊的点击事件
        sendJinAdapter.setClickListener(new SendJinAdapter.ClickListener() {
            @Override
            public void onClick(int position) {
                int kitId = dataBeanList.get(position).getId();
                intent.putExtra("kitId",kitId);
                intent.setClass(getActivity(),JinNangDetailsActivity.class);
                startActivity(intent);
            }
        });

        send_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting page and clearing first means page 1 replaces the old rows instead of
                // following them.
                page = 1;
                dataBeanList.clear();
                sendJinAdapter.notifyDataSetChanged();
                initDate(page);
            }
        });

        send_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request. If page 4 fails, onError brings page back to 3, so
                // the next load-more asks for 4 again.
                page ++;
                initDate(page);
            }
        });
    }

    //获取正在发布锦囊的数据
    private void initDate(final int page) {
        String url = StringUntils.getHostName()+ "/kit/myKitList";
        RequestParams params = new RequestParams(url);
        // version, osType and token go as HTTP headers here, while userId, pageIndex and type are
        // query parameters; type 1 selects this list.
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType","1");
        params.addHeader("token","");
        params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));
        params.addParameter("pageIndex",page);
        params.addParameter("type",1);
        Log.i("result","params=="+params.toString());
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result!=null && result.length()>0){
                    Gson gson = new Gson();
                    JinNangSendBean jinNangSendBean = gson.fromJson(result, JinNangSendBean.class);
                    List<JinNangSendBean.DataBean> data = jinNangSendBean.getData();
                    // A null data list adds nothing, but any non-empty body still triggers a
                    // notify, even when no rows arrive.
                    if (data!=null) {
                        dataBeanList.addAll(data);
                    }
                    sendJinAdapter.notifyDataSetChanged();

                }

                Log.i("result","resul111111=="+result);
            }



            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only the exception message is logged; the list keeps whatever rows it already
                // had.
                Log.i("result","ex=="+ex.getMessage());
                // page is this request's parameter and MySendJinNang.this.page is the live
                // counter. Rollback happens only if the counter still points at the failed page
                // and is above 1.
                if (page > 1 && MySendJinNang.this.page == page) {
                    MySendJinNang.this.page--;
                }

            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Both indicators are finished on every outcome, whichever gesture started the
                // request.
                send_refresh.finishRefresh();
                send_refresh.finishLoadMore();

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
    static class SendJinAdapter extends RecyclerView.Adapter<SendJinAdapter.MyHolder>{

        private Context context;
        private List<JinNangSendBean.DataBean> dataBeans;
        private OnItemClickListener listener;
        private ClickListener clickListener;

        /**
         * Keeps the caller's list reference rather than a copy, so the owner must notify after
         * changing it.
         */
        public SendJinAdapter(Context context, List<JinNangSendBean.DataBean> dataBeans) {
            this.context = context;
            this.dataBeans = dataBeans;
        }

        //设置点击事件
        public void setOnItemClickListener(OnItemClickListener onItemClickListener){
            listener =onItemClickListener;
        }

        //设置锦囊的点击事件
        public void setClickListener(ClickListener clickListener){
            // One listener for whole-row taps, separate from the edit-label listener; each setter
            // replaces its own previous value.
            this.clickListener = clickListener;
        }

        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against parent without attaching, so the item root's layout params apply
            // and RecyclerView attaches the view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.send_jin_item, parent, false);
            MyHolder holder = new MyHolder(view);
            return holder;
        }
        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, final int position) {

            NumberFormat numberFormat = NumberFormat.getInstance();
            holder.kit_residue_num.setText("剩余"+dataBeans.get(position).getRestNum()+"份");

            // Each rate is multiplied by 100, rounded with TimeUtils.round to 2, formatted by the
            // default-locale NumberFormat, and given a "%" suffix; for example, 0.0567 becomes
            // 5.67 before rounding.
            double targetReturnRate = TimeUtils.round(dataBeans.get(position).getTargetReturnRate()*100,2);
            String format = numberFormat.format(targetReturnRate);
            holder.tv_send_targetReturn.setText(format+"%");

            holder.tv_send_title.setText(dataBeans.get(position).getName());
            holder.tv_send_description.setText(dataBeans.get(position).getDescription());

            double highestReturnRate = TimeUtils.round(dataBeans.get(position).getHighestReturnRate()*100,2);
            String highestReturnRateFormat = numberFormat.format(highestReturnRate);
            holder.tv_send_highestReturn.setText(highestReturnRateFormat+"%");

            double todayReturnRate = TimeUtils.round(dataBeans.get(position).getTodayReturnRate()*100,2);
            String todayReturnRateFormat = numberFormat.format(todayReturnRate);
            holder.tv_send_todayReturn.setText(todayReturnRateFormat+"%");

            // The publish time goes to TimeUtils.getyyyy_MM_dd with no null or empty check, and "
            // 发布" is appended to whatever it returns.
            String publishTime = TimeUtils.getyyyy_MM_dd(dataBeans.get(position).getPublishTime());
            holder.tv_send_time.setText(publishTime+" 发布");

            // With the max fixed at 100, the remaining count is read as a share of 100: 40 left
            // fills 40 percent of the bar.
            holder.send_pb.setMax(100);
            holder.send_pb.setProgress(dataBeans.get(position).getRestNum());//进度条
            int status = dataBeans.get(position).getStatus();
            // Only status 2 shows the finish image. Every other value hides it, which also clears
            // a visibility left over on a recycled holder.
            if (status==2){
                holder.send_iv_finish.setVisibility(View.VISIBLE);
            }else {
                holder.send_iv_finish.setVisibility(View.GONE);
            }

            // The edit label has its own listener. Because a clickable child handles its own taps,
            // tapping it fires only the edit callback, not the row callback.
            holder.tv_edt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onClick(position);
                    }
                }
            });

            //锦囊的点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener!=null){
                        clickListener.onClick(position);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Reads the shared list's live size, so it reflects the fragment's changes at once.
            return dataBeans.size();
        }

        /**
         * Looks up the child views once per holder; the kit_residue_nums and tv_send_descriptions
         * ids are the ones this layout uses.
         */
        class MyHolder extends RecyclerView.ViewHolder{

            TextView kit_residue_num,tv_send_targetReturn,tv_send_title,tv_send_description;
            ImageView send_iv_finish;
            TextView  tv_send_highestReturn,tv_send_todayReturn;
            ZzHorizontalProgressBar send_pb; //进度条
            TextView  tv_send_time,tv_edt; //编辑

            public MyHolder(View itemView) {
                super(itemView);
                kit_residue_num = (TextView) itemView.findViewById(R.id.kit_residue_nums); //剩余多少份
                tv_send_targetReturn = (TextView) itemView.findViewById(R.id.tv_send_targetReturn); //收益率
                send_iv_finish = (ImageView) itemView.findViewById(R.id.send_iv_finish); //是否完成
                tv_send_title = (TextView) itemView.findViewById(R.id.tv_send_title); //标题
                tv_send_description = (TextView) itemView.findViewById(R.id.tv_send_descriptions);
                tv_send_highestReturn = (TextView) itemView.findViewById(R.id.tv_send_highestReturn); //历史最高收益
                tv_send_todayReturn = (TextView) itemView.findViewById(R.id.tv_send_todayReturn);
                send_pb = (ZzHorizontalProgressBar) itemView.findViewById(R.id.send_pb);
                tv_send_time = (TextView) itemView.findViewById(R.id.tv_send_time);
                tv_edt = (TextView) itemView.findViewById(R.id.tv_edt); //编辑按钮
            }
        }
        //RecyclerView条目编辑按钮的点击事件
        public  interface  OnItemClickListener{
            /**
             * Called with the adapter position when the edit label is tapped.
             */
            void onClick(int position);
        }

        public interface  ClickListener{
            /**
             * Called with the adapter position when the rest of the row is tapped.
             */
            void onClick(int position);
        }
    }

}
