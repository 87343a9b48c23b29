/*
 * Shows the user's collected opinion items as a paged XRecyclerView, where each row can open a
 * detail screen or be removed from the collection. initDate sends a GET for one page, and Gson
 * parses it into CollectLook. The rows are appended to one list that the adapter reads directly,
 * so the view changes only after notifyDataSetChanged. Pull-to-refresh clears the list and reloads
 * page 1, and load-more raises the page counter p, which onError rolls back when a request fails.
 * Removing an item sends a POST, and on success the whole list is cleared and rebuilt from page 1
 * rather than dropping a single row. A single callback ends both the refresh and load-more
 * indicators.
 */
package com.bridetro.newteacherfragment;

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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.CollectLook;
import com.bridetro.newactivity.HotopinionActivity;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.view.GlideCircleTransform;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyPoint extends Activity {

    /**
     * The activity itself, used for the layout manager, the adapter and the toasts.
     */
    private Context contex = this;
    private XRecyclerView recycler_collect_look;
    private MyPointAdapter pointAdapter;
    /**
     * The adapter keeps this same instance, so every add or clear here must be followed by a
     * notify.
     */
    private List<CollectLook.DataBean> data = new ArrayList<>();
    /**
     * Number of the last page asked for; it starts at 1 and is never rolled back below 1.
     */
    private int p = 1;
    private ImageButton attention_back;

    @Override
    protected void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_point_item);
        // The status bar is styled before the views are set up, and onDestroy releases it.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(org.dync.giftlibrary.R.color.red).init();
        initView();
    }

    private void initView () {
        recycler_collect_look = (XRecyclerView) findViewById(R.id.recycler_collect_look);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(contex);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_collect_look.setLayoutManager(linearLayoutManager);
        recycler_collect_look.setLoadingMoreProgressStyle(7);
        pointAdapter = new MyPointAdapter(contex, data);
        // The adapter is attached before the first request, so rows appended by onSuccess appear
        // once it notifies.
        recycler_collect_look.setAdapter(pointAdapter);
        attention_back = (ImageButton) findViewById(R.id.attention_back);
        attention_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                finish();
            }
        });
        recycler_collect_look.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh () {
                // 加载最新数据
                data.clear();
                // Clearing and notifying first removes stale rows at once, instead of waiting for
                // the response.
                pointAdapter.notifyDataSetChanged();
                initDate(1);
                // Setting p after the call still works, because the request takes its page from
                // the argument and the callbacks read the field later.
                p = 1;
            }

            @Override
            public void onLoadMore () {
                // For example, with pages 1 and 2 loaded, p becomes 3 and page 3 is requested.
                p++;
                initDate(p);
            }
        });
        //初始化数据
        initDate(1);
    }

    /**
     * The parameter shadows the field, so the callbacks reach the counter through MyPoint.this.p;
     * ApkUtil.initActivity runs on every request, not only once.
     */
    private void initDate (int p) {
        ApkUtil.initActivity(MyPoint.this);
        String urlPath = StringUntils.getHostName() + "/mycollection/idea/list";
        RequestParams requestParams = new RequestParams(urlPath);
        requestParams.addHeader("token", "");
        requestParams.addParameter("version", StringUntils.getVistion());
        requestParams.addParameter("osType", "1");
        requestParams.addParameter("userId", StoreUtils.getUserInfo(MyPoint.this));
        requestParams.addParameter("currentPage", p);
        x.http().get(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess (String result) {
                if (result != null && result.length() > 0) {
                    Gson gson = new Gson();
                    CollectLook collectLook = gson.fromJson(result, CollectLook.class);
                    // Each page's rows are added after the ones already loaded, so pages stack in
                    // the order their responses arrive.
                    data.addAll(collectLook.getData());
                    // The list itself is never null, so the toast shows only when the list is
                    // still empty after the append. For example, a refresh that returns zero rows
                    // shows the toast, while an empty page 4 after 30 loaded rows only notifies.
                    if (data != null && data.size() > 0) {
                        pointAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(contex, "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError (Throwable ex, boolean isOnCallback) {
                // This undoes the load-more increment. For example, if page 3 fails, p returns to
                // 2, so the next load-more retries page 3.
                if (MyPoint.this.p > 1) {
                    MyPoint.this.p--;
                }
                Toast.makeText(contex, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled (CancelledException cex) {

            }

            @Override
            public void onFinished () {
                //加载数据完成
                recycler_collect_look.refreshComplete();                //刷新完成
                recycler_collect_look.loadMoreComplete();               //加载完成
            }

            @Override
            public boolean onCache (String result) {
                return false;
            }
        });
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * The adapter binds each row from the shared list and wires two click actions per row.
     */
    class MyPointAdapter extends RecyclerView.Adapter<MyPointAdapter.MyHolder> {
        private Context context;
        private List<CollectLook.DataBean> data;

        public MyPointAdapter (Context context, List<CollectLook.DataBean> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public MyHolder onCreateViewHolder (ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.point_item, parent, false);
            MyHolder myHolder = new MyHolder(view);
            return myHolder;
        }

        @Override
        public void onBindViewHolder (MyHolder holder, final int position) {
            // The avatar uses the head drawable both while loading and on error, and is
            // center-cropped, then made circular.
            Glide.with(context).load(data.get(position).getTeacherFace()).centerCrop().error(R.drawable.head).placeholder(R.drawable.head).transform(new GlideCircleTransform(context)).into(holder.collect_news_head);
            holder.collect_news_name.setText(data.get(position).getTeacherName());//姓名
            holder.collect_news_time.setText(data.get(position).getInsertdate());//发布时间
            holder.collect_stock_title.setText(data.get(position).getTitle()); //标题
            // The price is shown after a fixed yen prefix, as "￥: " followed by the value.
            holder.collect_hot_tv_price.setText("￥: " + data.get(position).getPayBills()); //价格
            // Appending "" passes text to setText; a bare int would be taken as a string resource
            // id.
            holder.tv_collect_look_num.setText(data.get(position).getVirtualnum() + "");//查看数
            // The content image reuses the head drawable as its placeholder but gets no circle
            // transform.
            Glide.with(context).load(data.get(position).getImagesurl()).centerCrop().error(R.drawable.head).placeholder(R.drawable.head).into(holder.collect_hot_imageView); //图片
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    //详情页面
                    Intent intent = new Intent();
                    // The detail screen receives this row's id under the extra key "id".
                    intent.putExtra("id", data.get(position).getId());
                    intent.setClass(context, HotopinionActivity.class);
                    context.startActivity(intent);
                }
            });
            holder.tv_collect_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    //取消收藏
                    String urlPath = StringUntils.getHostName() + "/idea/" + data.get(position).getId() + "/favorites";
                    RequestParams requestParams = new RequestParams(urlPath);
                    requestParams.addHeader("token", "");
                    requestParams.addParameter("version", StringUntils.getVistion());
                    requestParams.addParameter("osType", "1");
                    requestParams.addParameter("type", "2");        //2:取消收藏
                    requestParams.addParameter("userId", StoreUtils.getUserInfo(context));
                    x.http().post(requestParams, new Callback.CacheCallback<String>() {
                        @Override
                        public void onSuccess (String result) {
                            // The response body is not read; any success clears every loaded row
                            // and reloads page 1, so pages loaded past the first must be fetched
                            // again with load-more.
                            data.clear();
                            pointAdapter.notifyDataSetChanged();
                            // The counter is reset so that the next load-more after the reload
                            // asks for page 2.
                            MyPoint.this.p = 1;
                            initDate(1);
                        }

                        @Override
                        public void onError (Throwable ex, boolean isOnCallback) {
                            // On failure the list is left as it was, with only a toast shown.
                            Toast.makeText(context, "取消收藏失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancelled (CancelledException cex) {

                        }

                        @Override
                        public void onFinished () {

                        }

                        @Override
                        public boolean onCache (String result) {
                            return false;
                        }
                    });

                }
            });

        }

        @Override
        public int getItemCount () {
            // The count comes straight from the shared list, so it follows every clear and append.
            return data.size();
        }

        /**
         * Each row's child views are looked up once, when the holder is built, and reused on every
         * bind.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            CircleImageView collect_news_head;  //头像
            TextView collect_news_name;         //姓名
            TextView collect_news_time;         //时间
            TextView collect_stock_title;       //标题
            TextView collect_hot_tv_price;      //价格
            TextView tv_collect_look_num;         //查看数
            ImageView collect_hot_imageView;    //图片
            TextView tv_collect_call;           //取消收藏
            public MyHolder (View itemView) {
                super(itemView);
                collect_news_head = (CircleImageView) itemView.findViewById(R.id.collect_news_head);
                collect_news_name = (TextView) itemView.findViewById(R.id.collect_news_name);
                collect_news_time = (TextView) itemView.findViewById(R.id.collect_news_time);
                collect_stock_title = (TextView) itemView.findViewById(R.id.collect_stock_title);
                collect_hot_tv_price = (TextView) itemView.findViewById(R.id.collect_hot_tv_price);
                tv_collect_look_num = (TextView) itemView.findViewById(R.id.tv_collect_look_num);
                collect_hot_imageView = (ImageView) itemView.findViewById(R.id.collect_hot_imageView);
                tv_collect_call = (TextView) itemView.findViewById(R.id.tv_collect_call);
            }
        }
    }
}
