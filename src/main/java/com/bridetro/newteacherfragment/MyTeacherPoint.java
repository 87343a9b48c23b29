/*
 * Fetches a paged list from the /mycollection/idea/list endpoint and shows it in an XRecyclerView
 * through the inner MyPointAdapter. onCreate sets the layout and status bar. It then calls
 * initView, which wires the back button, the refresh and load-more listener and the adapter, and
 * asks for page 1. initDate appends each parsed JSON item to list, which the adapter holds by
 * reference, then notifies the adapter, and its finish callback closes both loading indicators.
 * Tapping a row opens HotopinionActivity with the item id, and tapping its collect control posts
 * to a favorites URL and, on success, reloads from page 1.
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

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.TeacherPointBean;
import com.bridetro.newactivity.HotopinionActivity;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.view.GlideCircleTransform;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyTeacherPoint extends Activity {

    /**
     * 返回
     */
    private ImageButton attention_back;

    private XRecyclerView recycler_collect_look;
    /**
     * Backing list for the adapter, which keeps this same reference, so every add or clear here
     * needs a notifyDataSetChanged before the screen matches it.
     */
    private List<TeacherPointBean.DataBean> list = new ArrayList<>();

    /**
     * This is the last page requested. It starts at 1, and onLoadMore increments it before asking.
     * If that page's request fails, it is stepped back so the page is asked for again.
     */
    private int p = 1;
    /**
     * Created in initView before the first request, so the callbacks in initDate can notify it
     * without a null check.
     */
    private MyPointAdapter pointAdapter;
    /**
     * 创建context
     */
    private Context contex = this;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_teacher_point);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(org.dync.giftlibrary.R.color.red)     //状态栏颜色，不写默认透明色
                .init();
        initView();
    }

    /**
     * Requests one page and appends its rows to list without clearing it, so callers that want a
     * fresh list clear it first, as onRefresh and the collect callback do.
     */
    private void initDate(int p) {
        ApkUtil.initActivity(this);
        String url = StringUntils.getHostName()+"/mycollection/idea/list";
        RequestParams params = new RequestParams(url);
        // 添加请求头消息
        params.addHeader("token","");
        params.addParameter("version",StringUntils.getVistion());
        params.addParameter("osType", "1");
        //UserId
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        // 添加参数
        params.addParameter("currentPage", p);
        // Copied into a final local so the callbacks can compare the page this request asked for
        // with the field p, which may change while the request is in flight.
        final int page = p;
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {//不使用缓存
                // Returning false tells xUtils not to use a cached response, so the rows shown
                // come from the network reply.
                return false;
            }
            @Override
            public void onSuccess(String result) {
                // A null or empty body adds nothing and skips the notify; onFinished still runs
                // and closes the indicators.
                if (result!=null &&result.length()>0 ){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getJSONArray and each typed get below throw JSONException when a key is
                        // missing or has the wrong type, which jumps straight to the catch.
                        JSONArray data = jsonObject.getJSONArray("data");
                        for(int i=0;i<data.length();i++){
                            JSONObject data1 = data.getJSONObject(i);
                            int id = data1.getInt("id");
                            String title = data1.getString("title");
                            String insertdate = data1.getString("insertdate");
                            String imagesurl = data1.getString("imagesurl");
                            int virtualnum = data1.getInt("virtualnum");
                            String teacherName = data1.getString("teacherName");
                            String teacherFace = data1.getString("teacherFace");
                            int payBills = data1.getInt("payBills");

                            TeacherPointBean.DataBean dataBean = new TeacherPointBean.DataBean();
                            dataBean.setId(id);
                            dataBean.setTitle(title);
                            dataBean.setInsertdate(insertdate);
                            dataBean.setImagesurl(imagesurl);
                            dataBean.setVirtualnum(virtualnum);
                            dataBean.setTeacherName(teacherName);
                            dataBean.setTeacherFace(teacherFace);
                            dataBean.setPayBills(payBills);

                            list.add(dataBean);
                        }

                        pointAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Rows appended before the failing item stay in the list, so notifying
                        // here still shows them; e.g. if the third of five items lacks payBills,
                        // the first two are added and displayed.
                        pointAdapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // page > 1 keeps p from dropping below 1, and page == p skips the step-back when p
                // has moved on, e.g. a refresh reset it to 1 while page 3 was loading. Example: p
                // is 3, page 3 fails, p becomes 2, and the next load-more asks for page 3 again.
                if (page > 1 && page == MyTeacherPoint.this.p) {
                    MyTeacherPoint.this.p--;
                }
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {//结束回调
                // Runs after success, error or cancel, so the pull-down and load-more indicators
                // are released however the request ended.
                recycler_collect_look.refreshComplete();
                recycler_collect_look.loadMoreComplete();
            }
        });
    }

    /**
     * The adapter is attached before initDate(1) is called, since that request's success callback
     * calls pointAdapter.notifyDataSetChanged.
     */
    private void initView() {
        recycler_collect_look = (XRecyclerView) findViewById(R.id.recycler_collect_look);
        attention_back = (ImageButton) findViewById(R.id.attention_back);
        attention_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置刷新和加载更多
        recycler_collect_look.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying first empties the screen at once, so the page-1 rows that
                // arrive are not appended after the old ones.
                list.clear();
                pointAdapter.notifyDataSetChanged();
                initDate(1);
                // p is reset just after the page-1 request is sent; a page-1 failure never steps p
                // back, since the error handler only acts on pages above 1.
                p=1;
            }

            @Override
            public void onLoadMore() {
                p++;
                initDate(p);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_collect_look.setLayoutManager(manager);

        // The adapter receives the list object itself, so changes made to list show up after a
        // notify.
        pointAdapter = new MyPointAdapter(this, list);
        recycler_collect_look.setAdapter(pointAdapter);

        initDate(1);
    }



    //我的太律师点评适配器
    class MyPointAdapter extends RecyclerView.Adapter<MyPointAdapter.MyHolder> {
        /**
         * Used both to inflate rows and to start activities from row clicks.
         */
        Context context;
        List<TeacherPointBean.DataBean> data;
        public MyPointAdapter(Context context,List<TeacherPointBean.DataBean> data) {
            this.context=context;
            this.data=data;
        }
        @Override
        public  MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false so the parent supplies layout params while RecyclerView
            // attaches the row itself.
            View inflate = LayoutInflater.from(context).inflate(R.layout.point_item, viewGroup, false);
            return new MyHolder(inflate);
        }
        /**
         * Fills one row from data.get(i). The teacher face goes through GlideCircleTransform, and
         * both image loads fall back to fixed drawables on error. The price and view count are
         * turned into strings first, because TextView.setText(int) would treat a number as a
         * string resource id.
         */
        @Override
        public void onBindViewHolder(final MyHolder myHolder, final int i) {
            //新闻的头像
            Glide.with(context).load(data.get(i).getTeacherFace()).centerCrop().error(R.drawable.head).transform(new GlideCircleTransform(context)).into(myHolder.collect_news_head);
            //新闻的名字
            myHolder.collect_news_name.setText(data.get(i).getTeacherName());
            //新闻的时间
            myHolder.collect_news_time.setText(data.get(i).getInsertdate());
            //新闻的内容
            myHolder.collect_stock_title.setText(data.get(i).getTitle());
            //新闻的金额
            myHolder.collect_hot_tv_price.setText("￥: "+data.get(i).getPayBills());
            //新闻的浏览人数
            myHolder.tv_collect_look_num.setText(""+data.get(i).getVirtualnum());
            //新闻的的图片
            Glide.with(context).load(data.get(i).getImagesurl()).centerCrop().error(R.drawable.moren_c).into(myHolder.collect_hot_imageView);

            //点击事件
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The extra carries the row's int id under "id", and the activity is started
                    // from the adapter's context, which is this activity.
                    Intent intent = new Intent();
                    intent.putExtra("id",data.get(i).getId());
                    intent.setClass(context, HotopinionActivity.class);
                    context.startActivity(intent);
                }
            });

//            点击收藏
            myHolder.tv_collect_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The favorites URL puts the row's id in the path; the other parameters repeat
                    // the list request's and add a type of 2.
                    String url = StringUntils.getHostName()+"/idea/"+data.get(i).getId()+"/favorites";
                    RequestParams params = new RequestParams(url);
                    // 添加请求头消息
                    params.addHeader("token","");
                    params.addParameter("version",StringUntils.getVistion());
                    params.addParameter("osType", "1");
                    //收藏的类型
                    params.addParameter("type", "2");
                    //UserId
                    params.addParameter("userId", StoreUtils.getUserInfo(context));
                    x.http().post(params, new Callback.CacheCallback<String>() {
                        @Override
                        public boolean onCache(String result) {//不使用缓存
                            return false;
                        }
                        @Override
                        public void onSuccess(String result) {
                            // data is the activity's list itself, so this empties what is shown.
                            // Rebuilding from page 1 and resetting p makes the next load-more ask
                            // for page 2.
                            data.clear();
                            pointAdapter.notifyDataSetChanged();
                            initDate(1);
                            p=1;
                        }
                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                        }
                        @Override
                        public void onCancelled(CancelledException cex) {
                        }
                        @Override
                        public void onFinished() {//结束回调
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the shared list directly; RecyclerView only re-reads the count after a
            // notify.
            return data.size();
        }

        /**
         * Looks up each row view once per holder, so binding reuses these references instead of
         * searching the row again.
         */
        class MyHolder extends RecyclerView.ViewHolder{
            CircleImageView collect_news_head;
            TextView collect_news_name;
            TextView collect_news_time;
            TextView collect_stock_title;
            TextView collect_hot_tv_price;
            TextView tv_collect_look_num;
            ImageView collect_hot_imageView;
            TextView tv_collect_call;
            public MyHolder(View itemView) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up for this activity in onCreate.
        ImmersionBar.with(this).destroy();
    }
}
