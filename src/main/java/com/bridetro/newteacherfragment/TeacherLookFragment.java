/*
 * Shows one teacher's list of opinions in a list that supports pull to refresh and loading more.
 * initView builds the list and an adapter over the shared pointData list, then asks for page 1.
 * The loading listener either clears the list and reloads page 1, or asks for the next page.
 * GetHotPoint sends a GET with the page number, teacher id and user info, parses the JSON reply
 * into NewPoint, appends its rows to pointData and tells the adapter to redraw. The adapter binds
 * each row's fields, and a tap on a row opens HotopinionActivity with that row's id.
 */
package com.bridetro.newteacherfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.NewPoint;
import com.bridetro.newactivity.HotopinionActivity;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.utils.TimeUtils;
import com.bridetro.view.GlideCircleTransform;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

@SuppressLint("ValidFragment")
public class TeacherLookFragment extends Fragment {

    private View view;
    private XRecyclerView teacher_look_recycler;
    private TeacherLookAdapter lookAdapter;
    /**
     * Page number of the last request. It is reset to 1 on refresh and raised by one on each
     * load-more.
     */
    private int p = 1;
    /**
     * The adapter holds this same list instance, so clear and addAll here change what the adapter
     * shows once notifyDataSetChanged is called.
     */
    private List<NewPoint.DataBean> pointData = new ArrayList<>();
    /**
     * Sent as the teacherId query parameter on every page request.
     */
    private int teacherId;

    /**
     * The lint check is suppressed because the fragment takes its teacher id through a non-default
     * constructor.
     */
    @SuppressLint("ValidFragment")
    public TeacherLookFragment(int teacherId) {
        this.teacherId = teacherId;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.teacher_look_gragment,container,false);
        initView();
        return view;
    }

    /**
     * Must run after the layout is inflated, because it looks up the recycler inside view.
     */
    private void initView() {
        teacher_look_recycler = (XRecyclerView) view.findViewById(R.id.teacher_look_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        teacher_look_recycler.setLayoutManager(manager);
        lookAdapter = new TeacherLookAdapter(getActivity(), pointData);
        teacher_look_recycler.setAdapter(lookAdapter);
        teacher_look_recycler.setLoadingMoreProgressStyle(7);
        teacher_look_recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            //刷新数据
            @Override
            public void onRefresh() {
                // The rows are cleared and the adapter notified before the new request goes out,
                // so the old rows disappear at once instead of staying until page 1 arrives.
                pointData.clear();
                lookAdapter.notifyDataSetChanged();
                p = 1;
                GetHotPoint(p);
            }

            //加载更多数据
            @Override
            public void onLoadMore() {
                // The page number is raised before the request. For example, after pages 1 and 2
                // have loaded, the next load-more asks for currentPage 3.
                p++;
                GetHotPoint(p);
            }
        });
        // Loads the first page when the view is created, without waiting for a pull.
        GetHotPoint(1);
    }

    // 获取观点
    private void GetHotPoint(int currentPage) {
        String url = StringUntils.getHostName() + "/teacherPage/ideaList";
        RequestParams params = new RequestParams(url);
        params.addHeader("token", "");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        // Page numbers start at 1, which matches the reset in onRefresh.
        params.addParameter("currentPage", currentPage);
        params.addParameter("teacherId", teacherId);
        params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Only a non-empty reply is parsed. Any other reply leaves the list as it was.
                if (result != null && result.length() > 0) {
                    Gson gson = new Gson();
                    NewPoint point = gson.fromJson(result, NewPoint.class);
                    // New rows go after the existing ones, so each later page appears below the
                    // earlier pages.
                    pointData.addAll(point.getData());
                    lookAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Both indicators are stopped, because one request path serves both refresh and
                // load-more. This callback runs after success, error or cancel alike.
                teacher_look_recycler.refreshComplete();
                teacher_look_recycler.loadMoreComplete();
            }
        });
    }


    // 老师观点适配器
    class TeacherLookAdapter extends RecyclerView.Adapter<TeacherLookAdapter.MyHolder> {

        private Context context;
        /**
         * The same list instance the fragment fills. It is never copied.
         */
        private List<NewPoint.DataBean> pointData;

        public TeacherLookAdapter(FragmentActivity activity, List<NewPoint.DataBean> pointData) {
            this.context = activity;
            this.pointData = pointData;

        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate
                    (R.layout.teacher_look_item, parent, false);
            MyHolder holder = new MyHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyHolder holder, final int position) {
            Glide.with(context).load(pointData.get(position).getTeacherFace()).centerCrop()
                    .error(R.drawable.head).transform(new GlideCircleTransform(context))
                    .into(holder.collect_news_head);
            holder.collect_news_name.setText(pointData.get(position).getTeacherName());
            holder.collect_stock_title.setText(pointData.get(position).getTitle());

            // A price shows only when it is positive, for example payBills 5 shows "￥5". Otherwise
            // the text is blanked, so a reused holder doesn't keep an older row's price.
            if(pointData.get(position).getPayBills() >0){
                holder.collect_hot_tv_price.setText("￥" + pointData.get(position).getPayBills());
            }else {
                holder.collect_hot_tv_price.setText("");
            }

            // The insert date is parsed and then shown as yyyy-MM-dd. If parsing throws, the stack
            // trace is printed and the time text is left as it was.
            try {
                String ms = TimeUtils.format(TimeUtils.parse(pointData.get(position).getInsertdate()),
                        "yyyy-MM-dd");
                holder.collect_news_time.setText(ms);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The empty-string prefix turns the count into text. Without it, an int passed to
            // setText would be read as a resource id.
            holder.tv_collect_look_num.setText("" + pointData.get(position).getVirtualnum());
            // The placeholder shows while the image loads, and the same drawable stays if the load
            // fails.
            Glide.with(context).load(pointData.get(position).getImagesurl())
                    .error(R.drawable.moren_z)
                    .placeholder(R.drawable.moren_z)
                    .centerCrop().into(holder.collect_hot_imageView);

            // The click reads the row through the position captured at bind time and passes that
            // row's id as the "id" extra to HotopinionActivity.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("id", pointData.get(position).getId());
                    intent.setClass(context, HotopinionActivity.class);
                    context.startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so it is 0 right after a refresh clears the list.
            return pointData.size();
        }

        /**
         * Looks up each view once when the holder is created, so binding only sets values on views
         * already found.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            TextView comment_user_name;
            TextView collect_stock_title;
            CircleImageView collect_news_head;
            TextView tv_collect_look_num;
            ImageView collect_hot_imageView;
            TextView collect_news_time;
            TextView collect_news_name;
            TextView collect_hot_tv_price;

            public MyHolder(View itemView) {
                super(itemView);
                comment_user_name = (TextView) itemView.findViewById(R.id.comment_user_name);
                collect_stock_title = (TextView) itemView.findViewById(R.id.collect_stock_title);
                collect_news_head = (CircleImageView) itemView.findViewById(R.id.collect_news_head);
                tv_collect_look_num = (TextView) itemView.findViewById(R.id.tv_collect_look_num);
                collect_hot_imageView = (ImageView) itemView.findViewById(R.id.collect_hot_imageView);
                collect_news_time = (TextView) itemView.findViewById(R.id.collect_news_time);
                collect_news_name = (TextView) itemView.findViewById(R.id.collect_news_name);
                collect_hot_tv_price = (TextView) itemView.findViewById(R.id.collect_hot_tv_price);

            }


        }

    }

}
