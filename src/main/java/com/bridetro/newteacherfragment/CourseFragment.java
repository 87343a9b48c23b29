/*
 * Shows a paged, pull-to-refresh list of one teacher's courses and opens a course's detail screen
 * when a row is tapped. onCreateView finds the views, attaches the adapter to the shared dataBeans
 * list and requests page 1. The refresh and load-more listeners then call GetRecommendCourse,
 * using the shared page counter. Each successful response is appended to dataBeans, the same list
 * the adapter reads, so notifyDataSetChanged is enough to show it, and onFinished stops whichever
 * spinner is running.
 */
package com.bridetro.newteacherfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bridetro.androidnetwork.R;
import com.bridetro.livetextbroadcast.CourseDetailsActivity;
import com.bridetro.model.CourseBean;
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

/**
 * The teacher id comes in through the constructor instead of an arguments Bundle, so the
 * fragment-constructor lint check is suppressed.
 */
@SuppressLint("ValidFragment")
public class CourseFragment extends Fragment {

    private View view;
    /**
     * Sent as the teacherId parameter on every page request.
     */
    private int teacherId;
    private RecyclerView my_course_recyclerView;
    private SmartRefreshLayout my_course_freshLayout;
    private CourseAdapter courseAdapter;
    /**
     * Page index starting at 1: refresh resets it to 1, load-more raises it before requesting, and
     * onError steps it back when that later page fails.
     */
    private int page = 1;
    /**
     * Never changed here, so every request sends type 0.
     */
    private int type = 0;
    /**
     * The adapter holds this same list, so it must be notified after every change: refresh clears
     * it, each non-empty response appends to it, and item clicks index into it.
     */
    private List<CourseBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * One Intent is reused for every click, and putExtra overwrites the previous courseId.
     */
    private Intent intent = new Intent();
    @SuppressLint("ValidFragment")
    public CourseFragment(int teacherId) {
        this.teacherId = teacherId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.course_fragment, container, false);
        // initView must run first because the other two use the found views, and initData must
        // create courseAdapter before initListner registers its click listener.
        initView();
        initData();
        initListner();
        return view;
    }

    private void initData() {

        courseAdapter = new CourseAdapter(getActivity(), dataBeans);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        my_course_recyclerView.setLayoutManager(manager);
        my_course_recyclerView.setAdapter(courseAdapter);
        GetRecommendCourse(type, page);

    }

    // 实现刷新和加载
    private void initListner() {

        my_course_freshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets to page 1 and empties the list before refetching, so fresh results
                // replace the old rows instead of being appended after them.
                page = 1;
                dataBeans.clear();
                courseAdapter.notifyDataSetChanged();
                GetRecommendCourse(type,page);


            }
        });

        my_course_freshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before the request. If page 3 fails, onError puts page back to 2, so
                // the next load-more asks for 3 again.
                page++;
                GetRecommendCourse(type,page);
            }
        });

        courseAdapter.setOnItemClickListener(new CourseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int Position) {
                // The adapter reads this same list, so the adapter position is directly the
                // dataBeans index.
                int id = dataBeans.get(Position).getId();
                intent.putExtra("courseId",id);
                intent.setClass(getActivity(), CourseDetailsActivity.class);
                startActivity(intent);
            }
        });
    }
    private void GetRecommendCourse(int type, int pageIndex) {
        // Builds a GET to /course/list on the configured host, with an empty token header, the app
        // version and osType 1.
        String url = StringUntils.getHostName() + "/course/list";
        RequestParams params = new RequestParams(url);
        params.addHeader("token", "");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("type", type);
        params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));
        params.addParameter("pageIndex", pageIndex);
        params.addParameter("teacherId", teacherId);
        // A final copy of the requested page, so the error callback can compare it with page as it
        // stands when the failure arrives.
        final int requestedPage = pageIndex;
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null or empty body is ignored without any toast; otherwise Gson maps it to
                // CourseBean.
                if (result != null && result.length() > 0) {
                    CourseBean courseBean = new Gson().fromJson(result, CourseBean.class);
                    List<CourseBean.DataBean> data = courseBean.getData();
                    // A non-empty page is appended; an empty one leaves the list unchanged and
                    // shows a short toast.
                    if (data != null && data.size() > 0){
                        dataBeans.addAll(data);
                        courseAdapter.notifyDataSetChanged();
                    } else if (getActivity() != null) {
                        Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Steps back only if page is still the one requested. If a refresh reset page to 1
                // in the meantime, it is left alone, and page 1 is never decremented.
                if (requestedPage > 1 && page == requestedPage) {
                    page--;
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel; calling both finish methods stops whichever
                // of the two spinners is active.
                my_course_freshLayout.finishRefresh();
                my_course_freshLayout.finishLoadMore();
            }

            @Override
            public boolean onCache(String result) {
                // Returning false makes xUtils ignore any cached result and use the network
                // response instead.
                return false;
            }
        });

    }

    private void initView() {
        my_course_freshLayout = (SmartRefreshLayout)view.findViewById(R.id.my_course_freshLayout);
        my_course_recyclerView = (RecyclerView)view.findViewById(R.id.my_course_recyclerView);
    }

    /**
     * Reads the fragment's list by reference, not a copy, so it reflects every change the fragment
     * makes once notified.
     */
    static class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.MyHolder>{
        private Context context;
        private List<CourseBean.DataBean> dataBeans;

        public CourseAdapter(Context context, List<CourseBean.DataBean> dataBeans) {
            this.context = context;
            this.dataBeans = dataBeans;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.main_course_item,null);
            MyHolder myHolder = new MyHolder(view);
            return  myHolder;
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            holder.main_course_title.setText(dataBeans.get(position).getTitle());
            Glide.with(context).load(dataBeans.get(position).getCoverImg()).placeholder(R.drawable.moren_c).into(holder.main_course_iv);
            holder.main_course_teacher_name.setText(dataBeans.get(position).getTeacherName());
            holder.tv_teacherDesc.setText(Html.fromHtml(dataBeans.get(position).getTeacherDesc()));
            holder.tv_learnNumber.setText(dataBeans.get(position).getLearnNumber() + "人学习");
            holder.tv_studay_hour.setText("共" + dataBeans.get(position).getClassHour() + "时");
            // The price label is chosen in order: freeInteger 0 gives free, otherwise bought gives
            // purchased, otherwise price 0 gives free, otherwise the price followed by the coin
            // label. For example freeInteger 1, not bought and price 30 gives 30 followed by the
            // coin label.
            if (dataBeans.get(position).getFreeInteger() == 0){
                holder.tv_home_free.setText("免费");
            }else {
                if (dataBeans.get(position).isBuy()){
                    holder.tv_home_free.setText("已购买");
                }else {
                    if (dataBeans.get(position).getPrice() == 0){
                        holder.tv_home_free.setText("免费");
                    }else {
                        holder.tv_home_free.setText(dataBeans.get(position).getPrice() + "满分币");
                    }
                }
            }
            // A row gets a click handler only if a listener was set before it was bound; it
            // reports the position captured at bind time.
            if (mItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onItemClick(position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Size of the shared list, so this is 0 until the first page arrives and again right
            // after a refresh clears it.
            return dataBeans.size();
        }

        class MyHolder extends RecyclerView.ViewHolder{
            TextView main_course_title;
            ImageView main_course_iv;
            TextView main_course_teacher_name;
            TextView tv_teacherDesc;
            TextView tv_learnNumber;
            TextView tv_studay_hour;
            TextView tv_home_free;
            public MyHolder(View itemView) {
                super(itemView);
                main_course_title = (TextView) itemView.findViewById(R.id.main_course_title);
                main_course_iv = (ImageView) itemView.findViewById(R.id.main_course_iv);
                main_course_teacher_name = (TextView) itemView.findViewById(R.id.main_course_teacher_name);
                tv_teacherDesc = (TextView) itemView.findViewById(R.id.tv_teacherDesc);
                tv_learnNumber = (TextView) itemView.findViewById(R.id.tv_learnNumber);
                tv_studay_hour = (TextView) itemView.findViewById(R.id.tv_studay_hour);
                tv_home_free = (TextView) itemView.findViewById(R.id.tv_home_free);
            }
        }

        /*
         * 声明接口
         */
        public interface ItemClickListener {
            /**
             * Position is the row's index in the adapter's list.
             */
            void onItemClick(int Position);
        }
        /*
         * 声明一个接口的对象
         */
        private ItemClickListener mItemClickListener;

        /*
         * 设置监听
         */
        public void setOnItemClickListener(ItemClickListener mItemClickListener) {
            // The fragment sets this in initListner, before the first response can bind any rows.
            this.mItemClickListener = mItemClickListener;
        }
    }

}
