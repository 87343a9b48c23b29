/*
 * Shows a paged list of viewpoints loaded from the server's /idea/list/false endpoint, with
 * pull-to-refresh and load-more. initView wires the search and back buttons, sets up the
 * XRecyclerView and requests page 1. The loading callbacks move the page counter p and call
 * initDate, which fills pointData. LookAdapter is created on the first non-empty page and reads
 * that same list. A row tap goes through LookAdapter's item click listener back to this activity,
 * which opens HotopinionActivity for that row's id.
 */
package com.bridetro.homebuttonactivity;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.bridetro.Activity.Hothunt;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.NewPoint;
import com.bridetro.newactivity.HotopinionActivity;
import com.bridetro.newactivity.TeacherHomeActivity;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.CircleTransform;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Homeviewpoint extends Activity {
    private LinearLayout liner_edt_look;
    private ImageView iv_look_finish;
    private Context context = this;
    /**
     * Activity-wide Intent reused by the search button and the row-click listener. Each of them
     * sets its own target class, and extras where needed, before starting.
     */
    private Intent intent = new Intent();
    private View view;
    private XRecyclerView recycler_look;
    private LookAdapter lookAdapter;
    /**
     * Shared by reference with lookAdapter. It is cleared for page 1 and appended to for later
     * pages.
     */
    private List<NewPoint.DataBean> pointData = new ArrayList<>();
    /**
     * Page most recently requested. Refresh resets it to 1, load-more increments it, and onError
     * steps it back when a later page fails.
     */
    private int p = 1;
    private ProgressBar fr_progress;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_look);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(org.dync.giftlibrary.R.color.red)
                .init();
        initView();
    }

    private void initView() {
        ApkUtil.initActivity(this);
        liner_edt_look = (LinearLayout) findViewById(R.id.liner_edt_look);
        liner_edt_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (intent == null) {
                    intent = new Intent();
                }
                intent.setClass(context, Hothunt.class);
                startActivity(intent);
            }
        });
        iv_look_finish = (ImageView) findViewById(R.id.iv_look_finish);
        iv_look_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recycler_look = (XRecyclerView) findViewById(R.id.recycler_look);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_look.setLayoutManager(linearLayoutManager);
        recycler_look.setLoadingMoreProgressStyle(7); //设置加载更多Progress的样式
        fr_progress = (ProgressBar) findViewById(R.id.fr_progress);  //第一次进入的加载动画
        // Stays visible until the first request's onFinished hides it.
        fr_progress.setVisibility(View.VISIBLE);
        recycler_look.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                p = 1;
                // Load-more is re-enabled on refresh because an earlier empty or missing response
                // may have switched it off.
                recycler_look.setLoadingMoreEnabled(true);
                fr_progress.setVisibility(View.VISIBLE);
                initDate(p);
            }
            @Override
            public void onLoadMore() {
                // The counter is advanced before the request; if the request fails, onError
                // restores it so the same page is requested again.
                p++;
                initDate(p);
            }
        });
        initDate(1);
    }

    /**
     * Fetches one page of viewpoints, sending the stored user id as a string and the page number.
     * A response for page 1 replaces pointData; later pages are appended to it.
     */
    private void initDate(final int page) {
        String URL = StringUntils.getHostName() + "/idea/list/false";
        RequestParams params = new RequestParams(URL);
        params.addHeader("token", "");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("userId", StoreUtils.getUserInfo(context) + "");
        params.addParameter("currentPage", page);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (s != null && s.length() > 0) {
                    NewPoint newPoint = new Gson().fromJson(s, NewPoint.class);
                    if (page == 1) {
                        pointData.clear();
                    }
                    pointData.addAll(newPoint.getData());
                    if (newPoint.getData().size() > 0) {
                        // The adapter is created only by the first response that has rows, so
                        // until then the recycler has no adapter. Later responses only notify it.
                        if (lookAdapter == null) {
                            lookAdapter = new LookAdapter(context, pointData);
                            recycler_look.setAdapter(lookAdapter);
                        } else {
                            lookAdapter.notifyDataSetChanged();
                        }
                        // The click listener is set again after every non-empty page. It reads
                        // pointData at click time, so a tapped position maps to whatever row the
                        // list holds at that moment.
                        lookAdapter.setItemClickListener(new LookAdapter.OnItemClickListener(){
                            @Override
                            public void onItemClick(int position) {
                                if (intent == null) {
                                    intent = new Intent();
                                }
                                intent.putExtra("id",pointData.get(position).getId());
                                intent.setClass(context, HotopinionActivity.class);
                                context.startActivity(intent);
                            }
                        });
                    } else {
                        // An empty page still notifies an existing adapter. This matters for page
                        // 1, because the list was just cleared. Load-more is then switched off
                        // until a refresh turns it back on.
                        if (lookAdapter != null) {
                            lookAdapter.notifyDataSetChanged();
                        }
                        Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                        recycler_look.setLoadingMoreEnabled(false);
                    }
                } else {
                    // A null or empty body only shows a toast and disables load-more; existing
                    // rows are left as they are.
                    Toast.makeText(context, "暂无数据...", Toast.LENGTH_SHORT).show();
                    recycler_look.setLoadingMoreEnabled(false);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Rolls back only when this failed request is still the latest one and is not page
                // 1. Example: p goes to 4 and page 4 fails, so p returns to 3 and the next
                // load-more retries page 4. After an intervening refresh p is 1, so p != page and
                // nothing changes.
                if (page > 1 && p == page) {
                    p = page - 1;
                }
                Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Called after both success and error, so both list indicators stop and the
                // first-load progress bar is hidden in every case.
                recycler_look.refreshComplete();
                recycler_look.loadMoreComplete();
                fr_progress.setVisibility(View.GONE);
                fr_progress.clearAnimation();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this)
                .destroy();
    }

    /**
     * Binds each viewpoint to a fragment_look_item row. Being static, it holds no reference to the
     * activity and reports row taps through OnItemClickListener.
     */
    static class LookAdapter extends RecyclerView.Adapter<LookAdapter.MyHolder> {
        private Context context;
        private List<NewPoint.DataBean> strings;

        public LookAdapter(Context context, List<NewPoint.DataBean> strings) {
            this.context = context;
            this.strings = strings;
        }

        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        /**
         * Optional. While it is null, row taps do nothing.
         */
        private OnItemClickListener itemClickListener;

        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_look_item, viewGroup, false);
            MyHolder myHolder = new MyHolder(view);
            return myHolder;
        }

        @Override
        public void onBindViewHolder(MyHolder viewHolder, final int position) {
            viewHolder.hot_stock_name.setText(strings.get(position).getTeacherName());
            viewHolder.hot_stock_title.setText(strings.get(position).getTitle());
            Glide.with(context)
                    .load(strings.get(position).getTeacherFace())
                    .transform(new CircleTransform(context))
                    .error(R.drawable.head)
                    .placeholder(R.drawable.head)
                    .into(viewHolder.hot_stock_head);
            // An avatar tap opens the teacher's home page with that row's teacher id in the
            // teacherId extra.
            viewHolder.hot_stock_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("teacherId",strings.get(position).getTeacherId());
                    intent.setClass(context,TeacherHomeActivity.class);
                    context.startActivity(intent);
                }
            });
            // A payBills of 0 hides the price. Any other value is shown after a yuan sign, so 30
            // becomes ￥30.
            if (strings.get(position).getPayBills() == 0) {
                viewHolder.hot_tv_price.setVisibility(View.GONE);
            } else {
                viewHolder.hot_tv_price.setVisibility(View.VISIBLE);
                viewHolder.hot_tv_price.setText("￥" + strings.get(position).getPayBills());
            }
            // The view count is turned into text by concatenating it with an empty string.
            viewHolder.tv_hot_look_num.setText(strings.get(position).getVirtualnum() + "");

            Date date;
            try {
                // insertdate is shown as a date only, for example "2020-05-01". If it cannot be
                // parsed, the exception is printed and the time text is cleared.
                date = TimeUtils.parse(strings.get(position).getInsertdate());
                String dates = TimeUtils.format(date, "yyyy-MM-dd");
            viewHolder.hot_tv_time.setText(dates);
            } catch (ParseException e) {
                e.printStackTrace();
                viewHolder.hot_tv_time.setText("");
            }
            // The cover image shows moren_c while it loads and if loading fails.
            Glide.with(context)
                    .load(strings.get(position).getImagesurl())
                    .error(R.drawable.moren_c)
                    .placeholder(R.drawable.moren_c)
                    .into(viewHolder.hot_imageView);

            // The position captured at bind time is what gets passed to the listener when the row
            // is tapped.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener(){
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
            return strings.size();
        }

        /**
         * Holds the row's child views, looked up once per created row so that binding does not
         * search the view tree again.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            TextView hot_stock_name;
            TextView hot_stock_title;
            CircleImageView hot_stock_head;
            TextView hot_tv_price;
            TextView hot_tv_time;
            TextView tv_hot_look_num;
            ImageView hot_imageView;

            public MyHolder(View itemView) {
                super(itemView);
                hot_stock_name = (TextView) itemView.findViewById(R.id.hot_stock_name);
                hot_stock_title = (TextView) itemView.findViewById(R.id.hot_stock_title);
                hot_stock_head = (CircleImageView) itemView.findViewById(R.id.hot_stock_head);
                hot_tv_price = (TextView) itemView.findViewById(R.id.hot_tv_price);
                hot_tv_time = (TextView) itemView.findViewById(R.id.hot_tv_time);
                tv_hot_look_num = (TextView) itemView.findViewById(R.id.tv_hot_look_num);
                hot_imageView = (ImageView) itemView.findViewById(R.id.hot_imageView);

            }
        }
    }
}
