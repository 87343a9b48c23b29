/*
 * Lists the signed-in user's videos from /my/video in an XRecyclerView with pull-to-refresh and
 * paging. onCreate sets the layout and status bar, then initView wires the back button, list and
 * loading listener and fetches page 1. Each success appends the parsed items to liveData; the
 * adapter is created on the first non-empty response and only notified after that. On error, a
 * page above 1 is stepped back so the next load-more retries the same page. Tapping a row starts
 * VideoPlay with that item's id and stream url.
 */
package com.bridetro.newteacherfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.bridetro.Activity.VideoPlay;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.HomeLive;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.view.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyHistoryLive extends Activity {
    private XRecyclerView teacher_live_recycler;
    private ImageButton ibt_back;
    /**
     * Shared with HisttoryAdapter, which reads it directly, so appending here and notifying is how
     * rows appear.
     */
    private List<HomeLive.DataBean> liveData = new ArrayList<>();
    private Intent intent = new Intent();
    /**
     * Stays null until the first non-empty response, which is why every use checks it first.
     */
    private HisttoryAdapter histtoryAdapter;
    private HomeLive homeLive;
    /**
     * One-based page number, sent as currentPage; reset by refresh, raised by load-more and
     * lowered again on error.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_history_live_item);
        //状态栏融合
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(org.dync.giftlibrary.R.color.red).init();
        initView();
    }

    private void initView() {
        ApkUtil.initActivity(this);

        teacher_live_recycler = (XRecyclerView) findViewById(R.id.teacher_live_recycler);
        ibt_back = (ImageButton) findViewById(R.id.ibt_back);

        ibt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        teacher_live_recycler.setLayoutManager(linearLayoutManager);

        teacher_live_recycler.setLoadingMoreProgressStyle(7);
        teacher_live_recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                liveData.clear();
                // A refresh can arrive before any response has created the adapter, so the notify
                // is guarded.
                if (histtoryAdapter != null) {
                    histtoryAdapter.notifyDataSetChanged();
                }
                GetVideoDate(page, 1);
            }

            @Override
            public void onLoadMore() {
                page++;
                GetVideoDate(page, 1);
            }
        });

        // The first request uses page 1 directly, matching the field's initial value.
        GetVideoDate(1, 1);

    }

    private void GetVideoDate(int page, int type) {
        // Here version, osType, token, userId and currentPage all go as query parameters, with
        // userId read from StoreUtils.
        String MyLiveUrl = StringUntils.getHostName() + "/my/video";

        RequestParams params = new RequestParams(MyLiveUrl);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        params.addParameter("token", "");
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        params.addParameter("currentPage", page);

        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // For a null or empty body the list is left unchanged, any adapter is refreshed,
                // and a "暂无数据" toast is shown.
                if (result != null && result.length() > 0) {
                    Gson gson = new Gson();
                    homeLive = gson.fromJson(result, HomeLive.class);

                    liveData.addAll(homeLive.getData());

                    //解析完数据开始填充
                    if (histtoryAdapter == null) {
                        // The adapter is attached only once; later pages reach the screen through
                        // notifyDataSetChanged on the same list.
                        histtoryAdapter = new HisttoryAdapter(MyHistoryLive.this, liveData);
                        teacher_live_recycler.setAdapter(histtoryAdapter);
                    } else {
                        histtoryAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (histtoryAdapter != null) {
                        histtoryAdapter.notifyDataSetChanged();
                    }

                    Toast.makeText(MyHistoryLive.this, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The page parameter shadows the field, so the field is named explicitly; for
                // example, a load-more that raised the page from 2 to 3 and then failed returns it
                // to 2, so the next load-more asks for 3 again.
                if (MyHistoryLive.this.page > 1) {
                    MyHistoryLive.this.page--;
                }
                Toast.makeText(MyHistoryLive.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Both completion calls are made because either gesture may have started this
                // request.
                teacher_live_recycler.refreshComplete();
                teacher_live_recycler.loadMoreComplete();
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    /**
     * Inner, non-static adapter, so it can reach the activity's liveData and shared intent.
     */
    class HisttoryAdapter extends RecyclerView.Adapter<HisttoryAdapter.MyHolder> {
        private Context context;
        private List<HomeLive.DataBean> stringList;

        public HisttoryAdapter(Context context, List<HomeLive.DataBean> stringList) {
            this.context = context;
            this.stringList = stringList;
        }

        @Override
        public HisttoryAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.live_item, parent, false);
            return new HisttoryAdapter.MyHolder(view);
        }

        @Override
        public void onBindViewHolder(HisttoryAdapter.MyHolder holder, final int position) {
            // Reads the activity's liveData, which is the same list passed in as stringList, so
            // its indices match getItemCount.
            holder.tv_live_content.setText(liveData.get(position).getTitle());
            holder.tv_live_num.setText(liveData.get(position).getWatchNum() + "人观看");
            holder.comment_user_name.setText(liveData.get(position).getTeacherNickName());
            holder.tv_live_time.setText(liveData.get(position).getStartDate());

            // The cover uses moren_c as both placeholder and error image; the teacher face below
            // is circle-cropped, with head as its fallback.
            Glide.with(context).load(liveData.get(position).getLiveImg())
                    .error(R.drawable.moren_c)
                    .placeholder(R.drawable.moren_c)
                    .into(holder.live_image_bg);

            Glide.with(context).load(liveData.get(position).getTeacherFace())
                    .centerCrop().error(R.drawable.head).placeholder(R.drawable.head)
                    .transform(new GlideCircleTransform(context))
                    .into(holder.iv_live_head);

            // Both branches set the drawable and visibility because recycled rows would otherwise
            // keep the previous item's live badge.
            if (liveData.get(position).isLive()) {
                holder.live_table_iv.setImageResource(R.mipmap.icon_living);
                holder.live_table_iv.setVisibility(View.VISIBLE);
            } else {
                holder.live_table_iv.setImageResource(0);
                holder.live_table_iv.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity's single intent is reused for every tap, and its liveId and
                    // videoUrl extras are overwritten each time.
                    if (intent == null) {
                        intent = new Intent();
                    }
                    intent.putExtra("liveId", liveData.get(position).getId());
                    intent.putExtra("videoUrl", liveData.get(position).getLiveUrl());
                    intent.setClass(context, VideoPlay.class);
                    context.startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return stringList.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            ImageView iv_live_head;//头像
            ImageView live_image_bg;//图片
            TextView tv_live_content;//直播内容
            TextView tv_live_time;//直播时间
            TextView comment_user_name;//用户名称
            TextView tv_live_num;//人数

            ImageView live_table_iv;//直播中标识

            public MyHolder(View itemView) {
                super(itemView);
                iv_live_head = (ImageView) itemView.findViewById(R.id.iv_live_head);
                live_image_bg = (ImageView) itemView.findViewById(R.id.live_image_bg);
                tv_live_content = (TextView) itemView.findViewById(R.id.tv_live_content);
                tv_live_time = (TextView) itemView.findViewById(R.id.tv_live_time);
                comment_user_name = (TextView) itemView.findViewById(R.id.comment_user_name);
                tv_live_num = (TextView) itemView.findViewById(R.id.tv_live_num);

                live_table_iv = (ImageView) itemView.findViewById(R.id.live_table_iv);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state that onCreate set up for this activity.
        ImmersionBar.with(this).destroy();
    }
}
