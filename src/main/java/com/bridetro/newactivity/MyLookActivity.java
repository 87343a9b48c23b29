/*
 * Shows a paged, pull-to-refresh list of opinion entries for the user id passed in the launching
 * Intent. Each page is fetched from /myIdea/list with an xUtils GET request and parsed by Gson
 * into MyLookBean. The list `data` is shared by reference with the inner adapter, so every fetch
 * appends to it and then notifies the adapter. Refresh clears the list and restarts from page 1,
 * while load-more increments the page counter `p`. Tapping a row opens HotopinionActivity with
 * that entry's id, and the status bar set up in onCreate is released in onDestroy.
 */
package com.bridetro.newactivity;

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
import com.bridetro.model.MyLookBean;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.StringUntils;
import com.bridetro.view.GlideCircleTransform;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的观点
 */
public class MyLookActivity extends Activity {

    private ImageButton look_back;

    /**
     * Page number used only for the first fetch made from initView; later pages are tracked in p.
     */
    private int currentPage = 1;
    private XRecyclerView teacher_look_recycler;
    /**
     * Last page requested: refresh resets it to 1, load-more increments it before fetching, and a
     * failed load-more steps it back.
     */
    private int p = 1;
    /**
     * Backing list handed to the adapter by reference, so changes here appear on screen after
     * notifyDataSetChanged.
     */
    private List<MyLookBean.DataBean> data = new ArrayList<>();
    private TeacherLookAdapter lookAdapter;
    /**
     * Read from the Intent extra "userId"; it is 0 when the extra is absent, and then no initial
     * fetch is made.
     */
    private int userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_look_activity);
        //标题栏颜色更改
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(org.dync.giftlibrary.R.color.red).init();
        initView();
    }

    private void initView() {
        ApkUtil.initActivity(this);
        userId = getIntent().getIntExtra("userId", 0);
        look_back = (ImageButton) findViewById(R.id.look_back);
        look_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        teacher_look_recycler = (XRecyclerView) findViewById(R.id.teacher_look_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        teacher_look_recycler.setLoadingMoreProgressStyle(7);
        teacher_look_recycler.setLayoutManager(manager);
        lookAdapter = new TeacherLookAdapter(this, data);
        teacher_look_recycler.setAdapter(lookAdapter);
        teacher_look_recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                data.clear();
                // Clearing and notifying before the request makes the adapter report zero rows
                // while page 1 loads, so it never binds positions past the emptied list.
                lookAdapter.notifyDataSetChanged();
                p = 1;
                // Page 1 is passed directly; p was reset just above, so the next load-more asks
                // for page 2.
                initDate(userId, 1);
            }

            @Override
            public void onLoadMore() {
                //加载更多
                p++;
                // p is incremented before the call so the request asks for the next page; if the
                // request fails, onError undoes the increment.
                initDate(userId, p);
            }
        });

        // With no user id in the Intent the list stays empty until the user pulls to refresh.
        if (userId != 0) {
            initDate(userId, currentPage);
        }
    }

    /**
     * Requests one page for the given user and appends the parsed entries to data. The parameter
     * currentPage shadows the field and is final so the callbacks can compare it with p.
     */
    private void initDate(int userId, final int currentPage) {
        String httpName = StringUntils.getHostName() + "/myIdea/list";

        RequestParams params = new RequestParams(httpName);

        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        params.addParameter("token", "");
        params.addParameter("userId", userId);
        params.addParameter("currentPage", currentPage);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    Gson gson = new Gson();
                    MyLookBean bean = gson.fromJson(result, MyLookBean.class);
                    // A null bean or a null data list adds nothing, but control still falls
                    // through to the empty-list check below.
                    if (bean != null && bean.getData() != null) {
                        data.addAll(bean.getData());
                    }
                    // The check covers the whole accumulated list, so an empty later page shows no
                    // toast once earlier pages have loaded; the toast appears only while the list
                    // is still empty.
                    if (data != null && data.size() > 0) {
                        lookAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(MyLookActivity.this, "暂无观点", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(MyLookActivity.this, "暂无观点", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Undo the load-more increment only when this failed request is the latest page
                // asked for and is not page 1. For example, p goes from 2 to 3, page 3 fails, and
                // p returns to 2, so the next load-more retries page 3.
                if (currentPage > 1 && currentPage == p) {
                    p--;
                }
                Toast.makeText(MyLookActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so both the refresh and the load-more
                // indicators are stopped, whichever gesture started the request.
                teacher_look_recycler.loadMoreComplete();
                teacher_look_recycler.refreshComplete();
            }
        });


    }

    /**
     * Binds each entry of the shared list to a teacher_look_item row. The item count reads the
     * list directly, so the activity must call notifyDataSetChanged after every change to it.
     */
    class TeacherLookAdapter extends RecyclerView.Adapter<TeacherLookAdapter.MyHolder> {
        private Context context;
        private List<MyLookBean.DataBean> stringList;

        public TeacherLookAdapter(Context context, List<MyLookBean.DataBean> stringList) {
            this.context = context;
            this.stringList = stringList;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.teacher_look_item, parent, false);
            MyHolder myHolder = new MyHolder(view);
            return myHolder;
        }

        @Override
        public void onBindViewHolder(MyHolder holder, final int position) {
            holder.collect_news_name.setText(stringList.get(position).getTeacherName());
            holder.collect_news_time.setText(stringList.get(position).getInsertdate());
            holder.collect_stock_title.setText(stringList.get(position).getTitle());
            holder.collect_hot_tv_price.setText("￥ " +
                    stringList.get(position).getPayBills()
            );
            // Concatenating with an empty string turns the view count into text; setText with a
            // bare int would be taken as a string resource id.
            holder.tv_collect_look_num.setText("" + stringList.get(position).getVirtualnum());

            // The teacher avatar is center-cropped and drawn round by GlideCircleTransform; if
            // loading fails, the default head drawable is shown.
            Glide.with(context).load(stringList.get(position).getTeacherFace())
                    .centerCrop()
                    .error(R.drawable.head)
                    .transform(new GlideCircleTransform(context))
                    .into(holder.collect_news_head);

            // The cover image shows moren_z both while loading and on failure.
            Glide.with(context).load(stringList.get(position).getImagesurl())
                    .error(R.drawable.moren_z)
                    .placeholder(R.drawable.moren_z)
                    .centerCrop()
                    .into(holder.collect_hot_imageView);

            // A new listener is set on every bind because a recycled holder may now show a
            // different position, which the listener captures as a final value.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("id", stringList.get(position).getId());
                    intent.setClass(context, HotopinionActivity.class);
                    context.startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return stringList.size();
        }

        /**
         * Looks up the row's views once when the holder is created, so binding only sets their
         * content.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            TextView collect_news_name, collect_news_time, collect_stock_title,
                    collect_hot_tv_price, tv_collect_look_num;

            ImageView collect_hot_imageView;
            CircleImageView collect_news_head;

            public MyHolder(View itemView) {
                super(itemView);
                collect_news_name = (TextView) itemView.findViewById(R.id.collect_news_name);
                collect_news_time = (TextView) itemView.findViewById(R.id.collect_news_time);
                collect_stock_title = (TextView) itemView.findViewById(R.id.collect_stock_title);
                collect_hot_tv_price = (TextView) itemView.findViewById(R.id.collect_hot_tv_price);
                tv_collect_look_num = (TextView) itemView.findViewById(R.id.tv_collect_look_num);
                collect_hot_imageView = (ImageView) itemView.findViewById(R.id.collect_hot_imageView);
                collect_news_head = (CircleImageView) itemView.findViewById(R.id.collect_news_head);


            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar instance set up in onCreate.
        ImmersionBar.with(this).destroy();
    }
}
