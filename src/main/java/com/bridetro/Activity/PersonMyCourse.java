/*
 * Lists the courses the user has bought, fetched page by page from the myCourseList endpoint, with
 * pull-to-refresh and load-more. onCreate finds the views, builds the adapter and requests page 1.
 * Each response is parsed with Gson and appended to dataBeans, a list the adapter also holds, so
 * notifyDataSetChanged is enough to show it. Refresh empties that list and restarts at page 1, and
 * load-more advances the page counter. A failed page request rolls the counter back. Tapping a row
 * opens CourseDetailsActivity with that course's id and description.
 */
package com.bridetro.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.androidnetwork.R;
import com.bridetro.livetextbroadcast.CourseDetailsActivity;
import com.bridetro.model.MyCourseBean;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
*
* 我购买的课程页面
* */
public class PersonMyCourse extends Activity {

    private RecyclerView recycler_my_course;
    private Context context = PersonMyCourse.this;
    private MyCourseAdapter myCourseAdapter;
    private ImageButton ibt_course_back;//课程标题返回按钮
    private SmartRefreshLayout RefreshLayout_Course;//刷新组件
    /**
     * Shared between the listeners and GetCourseData's error callback, which compares it with the
     * requested page before rolling back.
     */
    private int page = 1;//当前第一页，上拉+1
    /**
     * Same list object the adapter reads, so every change here must be followed by a notify call
     * on the adapter.
     */
    private List<MyCourseBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * One Intent reused for every row tap; each tap overwrites the courseId and description extras
     * before starting the activity.
     */
    private Intent intent = new Intent();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: initListner needs the views from initView, and GetCourseData must run
        // after initListner because its success callback uses the adapter created there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_mycourse);
        //设置沉浸式标题栏-----------
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(org.dync.giftlibrary.R.color.red).init();
        //加载控件
        initView();
        //加载控件事件监听
        initListner();
        //加载课程数据
        GetCourseData(page);
    }

    //加载课程数据
    private void GetCourseData(final int page) {
        // Requests one page and appends its items; it never clears the list, so callers wanting a
        // fresh list must clear dataBeans first, as onRefresh does.
        String uri = StringUntils.getHostName() + "/course/myCourseList";
        RequestParams params = new RequestParams(uri);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        params.addParameter("token", "");
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        params.addParameter("pageIndex", page);
        // The type parameter depends on whether a teacher id is stored, with -1 meaning none:
        // stored id sends 1, otherwise 2.
        if (StoreUtils.getTeacherId(this) != -1) {
            params.addParameter("type", 1);
        } else {
            params.addParameter("type", 2);
        }

        Log.i("result", "params==" + params.toString());

        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false tells xUtils not to use a cached result, so the network request
                // is still made.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("result", "result==" + result);
                // An empty or null body leaves the list unchanged; the indicators are still closed
                // in onFinished.
                if (result != null && result.length() > 0) {
                    Gson gson = new Gson();
                    MyCourseBean myCourseBean = gson.fromJson(result, MyCourseBean.class);
                    List<MyCourseBean.DataBean> BeanData = myCourseBean.getData();
                    dataBeans.addAll(BeanData);
                    myCourseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Rolls back a failed load-more so the next pull retries the same page: page 3
                // fails while page is still 3, so page becomes 2 and the next load-more asks for 3
                // again. Page 1 is never decremented, and a counter that has already moved on is
                // left alone.
                if (page > 1 && PersonMyCourse.this.page == page) {
                    PersonMyCourse.this.page = page - 1;
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Both indicators are closed because this callback serves both the refresh and the
                // load-more request, whichever started it.
                RefreshLayout_Course.finishRefresh();
                RefreshLayout_Course.finishLoadMore();
            }
        });
    }

    //加载控件
    private void initView() {

        //课程标题栏返回按钮
        ibt_course_back = (ImageButton) findViewById(R.id.ibt_course_back);
        //展示我购买的课程列表数据
        recycler_my_course = (RecyclerView) findViewById(R.id.recycler_my_course);
        //刷新和分页
        RefreshLayout_Course = (SmartRefreshLayout) findViewById(R.id.RefreshLayout_Course);
    }

    //加载控件事件监听
    private void initListner() {
        //课程标题栏返回按钮
        ibt_course_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //刷新和分页
        RefreshLayout_Course.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing before the request keeps page 1 from being appended after stale rows;
                // the notify keeps the adapter in step with the now-empty list.
                dataBeans.clear();
                myCourseAdapter.notifyDataSetChanged();
                page = 1;
                GetCourseData(page);
            }
        });

        RefreshLayout_Course.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The counter is advanced before the request so GetCourseData receives the next
                // page; onError undoes this if the request fails.
                page++;
                GetCourseData(page);
            }
        });

        myCourseAdapter = new MyCourseAdapter(context, dataBeans);
        recycler_my_course.setAdapter(myCourseAdapter);
        //设置最垂直的线性布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(OrientationHelper.VERTICAL);
        //设置管理器
        recycler_my_course.setLayoutManager(manager);

        myCourseAdapter.setOnItemClickListener(new MyCourseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position comes from the adapter's binding, which indexes the same dataBeans
                // list, so the lookup matches the tapped row.
                int courseId = dataBeans.get(position).getId();
                String courseDesc = dataBeans.get(position).getDescription();
                intent.putExtra("courseId",courseId);
                intent.putExtra("description",courseDesc);
                intent.setClass(context,CourseDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Renders MyCourseBean.DataBean rows into my_course_item views and reports row taps by
     * position through OnItemClickListener.
     */
    static class MyCourseAdapter extends RecyclerView.Adapter<MyCourseAdapter.MyHolder>{
        private Context context;
        private List<MyCourseBean.DataBean> dataBeanList;
        private OnItemClickListener mClickListener;
        //构造函数
        public MyCourseAdapter(Context context, List<MyCourseBean.DataBean> dataBeans) {
            //通过构造函数传递，可以直接赋值
            this.context = context;
            // Keeps the caller's list reference rather than a copy, which is how the activity's
            // appends become visible here.
            this.dataBeanList = dataBeans;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.my_course_item,parent,false);
            return new MyHolder(view);
        }
        //绑定到ViewHolder到项目里面
        @Override
        public void onBindViewHolder(MyHolder holder, final int position) {
            //课程标题
            String courseTitle = dataBeanList.get(position).getTitle();
            // Empty or null values set empty text so a recycled row never shows the previous
            // course's title; the same pattern repeats for the fields below.
            if (courseTitle != null && courseTitle.length() > 0) {
                holder.tv_course_title.setText(courseTitle);
            } else {
                holder.tv_course_title.setText("");
            }
            //课程老师
            String teacherName = dataBeanList.get(position).getTeacherName();
            if (teacherName != null && teacherName.length() > 0) {
                // The trailing separator is only added when a name exists, so a missing teacher
                // leaves no dangling bar.
                holder.tv_course_TeacherName.setText(teacherName + " | ");
            } else {
                holder.tv_course_TeacherName.setText("");
            }
            //课程简介-老师的介绍
            String teacherDesc = dataBeanList.get(position).getTeacherDesc();
            if (teacherDesc != null && teacherDesc.length() > 0) {
                // The teacher description is treated as HTML and rendered with its markup rather
                // than shown as raw tags.
                holder.tv_course_intro.setText(Html.fromHtml(teacherDesc));
            } else {
                holder.tv_course_intro.setText("");
            }

            // Built as, for example, 共12课时 for a class hour count of 12.
            String AllCourse = "共" + dataBeanList.get(position).getClassHour() + "课时";
            holder.tv_all_course.setText(AllCourse);

            //课程封面图片
            String coverImgUrl = dataBeanList.get(position).getCoverImg();
            if (coverImgUrl != null && coverImgUrl.length() > 0) {
                Glide.with(context).load(dataBeanList.get(position).getCoverImg()).placeholder(R.drawable.moren_c).into(holder.course_imageView);
            } else {
                // Loading a null model still goes through Glide, so the placeholder is shown in
                // place of any earlier cover on a recycled view.
                Glide.with(context).load((String) null).placeholder(R.drawable.moren_c).into(holder.course_imageView);
            }

            //--------条目点击监听事件-----------
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must be set before any row is tapped; the activity sets it in
                    // initListner right after creating the adapter.
                    mClickListener.onItemClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the live size of the shared list, so the count follows the activity's clears
            // and appends.
            return dataBeanList.size();
        }

        /**
         * Caches the row's child views once per holder so binding does not repeat the findViewById
         * lookups.
         */
        class MyHolder extends RecyclerView.ViewHolder{
            TextView tv_course_title;//课程标题
            TextView tv_course_TeacherName;//课程老师
            TextView tv_all_course;//共几课时
            TextView tv_course_intro;//课程简介
            ImageView course_imageView;//课程封面图片
            //接收在那个界面显示的view对象
            public MyHolder(View itemView) {
                super(itemView);
                //课程标题
                tv_course_title = (TextView) itemView.findViewById(R.id.tv_course_titles);
                //课程老师
                tv_course_TeacherName = (TextView) itemView.findViewById(R.id.tv_course_TeacherName);
                //共多少课时
                tv_all_course = (TextView) itemView.findViewById(R.id.tv_all_course);
                //课程简介-老师的介绍
                tv_course_intro = (TextView) itemView.findViewById(R.id.tv_course_intro);
                //课程封面图片
                course_imageView = (ImageView) itemView.findViewById(R.id.course_imageView);
            }
        }

        public void setOnItemClickListener(OnItemClickListener listener){
            this.mClickListener = listener;
        }

        public interface OnItemClickListener{
            void onItemClick(int position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up in onCreate for this activity.
        ImmersionBar.with(this).destroy();
    }
}
