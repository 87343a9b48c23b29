/*
 * Shows the questions asked of one teacher, paged from /teacherPage/askList by teacherId and
 * parsed by Gson into AnswerBean. The teacher id arrives through the constructor. onCreateView
 * builds the list and inner adapter and requests page 1. Refresh clears beanList and reloads page
 * 1, while load-more asks for the next page. The adapter holds the same beanList, so each append
 * followed by notifyDataSetChanged updates the screen. Rows whose askstate is not 1 show a button
 * that opens NewsAnswerActivity for a logged-in user, or Login otherwise.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.bridetro.Activity.Login;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.AnswerBean;
import com.bridetro.newactivity.NewsAnswerActivity;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.view.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

    /**
     * Silences the lint rule that a fragment needs a public no-argument constructor, since the
     * only constructor here takes the teacher id.
     */
    @SuppressLint("ValidFragment")
public class TeacherAnswerFragment extends Fragment {

    private View view;
    /**
     * Set once by the constructor; a value of -1 makes getAnswerDate return before building any
     * request.
     */
    private int teacherId;
    private XRecyclerView teacher_answer_recycler;
    //创建适配器
    private TeacherAnswerAdapter answerAdapter;
    //创建AnswerBean的LIST集合
    private List<AnswerBean.DataBean> beanList = new ArrayList<>();
    //默认值
    private int p = 1;


    @SuppressLint("ValidFragment")
    public TeacherAnswerFragment( int teacherId) {
        /**
         * 在构造器里赋值
         */
        this.teacherId = teacherId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false so the container only supplies layout params; the fragment's host
        // adds the returned view itself.
        view = inflater.inflate(R.layout.teacher_answer_fragment,container,false);
        // view must be assigned before initView, which looks up the recycler inside it.
        initView();
        return view;
    }

    private void initView() {
        teacher_answer_recycler = (XRecyclerView) view.findViewById(R.id.teacher_answer_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        teacher_answer_recycler.setLayoutManager(linearLayoutManager);
        teacher_answer_recycler.setLoadingMoreProgressStyle(7);
        //设置适配器
        answerAdapter = new TeacherAnswerAdapter(getActivity(),beanList);
        // Attached before the first request so its success callback has an adapter to notify.
        teacher_answer_recycler.setAdapter(answerAdapter);
        //设置刷新和加载监听
        teacher_answer_recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //清空数据
                beanList.clear();
                //刷新适配器
                answerAdapter.notifyDataSetChanged();
                //下啦刷新默认值P=1
                p = 1;
                getAnswerDate(p);
            }

            @Override
            public void onLoadMore() {
                //每次加载的时候让P++
                p++;
                getAnswerDate(p);
            }
        });


            // Initial page-1 load when the view is created; p already holds 1 from its
            // initializer.
            getAnswerDate(1);
    }

    /**
     * 数据请求功能
     */
    private void getAnswerDate(int currentPage) {
        /**
         * 没有老师id时不请求
         */
        if(teacherId == -1){
            return;
        }
        // Appends one page of questions to beanList without clearing it; refresh clears the list
        // first.
        String url = StringUntils.getHostName()+"/teacherPage/askList";
        RequestParams params = new RequestParams(url);
        params.addParameter("version",StringUntils.getVistion());
        params.addParameter("osType","1");
        params.addParameter("token","");
        params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));
        params.addParameter("currentPage",currentPage);
        //律师id
        params.addParameter("teacherId",teacherId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson =new Gson();
                // A non-empty body is parsed and appended; a null or empty one shows the no-data
                // toast instead.
                if(result!=null && result.length()>0){
                    AnswerBean answerBean = gson.fromJson(result, AnswerBean.class);
                    beanList.addAll(answerBean.getData());
                    // The notify is skipped while the list is still empty, e.g. when page 1
                    // returns no items.
                    if(beanList!=null && beanList.size()>0){
                        answerAdapter.notifyDataSetChanged();
                    }
                }else{
                    Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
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
                //请求结束后结束刷新和加载状态
                teacher_answer_recycler.refreshComplete();
                teacher_answer_recycler.loadMoreComplete();
            }
        });
    }

    /**
     * 创建太律师问答的适配器
     */
    class TeacherAnswerAdapter extends RecyclerView.Adapter<TeacherAnswerAdapter.myHolder> {
        private Context context;
        /**
         * The same list object as the fragment's beanList, passed in by initView, so both see
         * every change.
         */
        private List<AnswerBean.DataBean> beanList;

        public TeacherAnswerAdapter(Context context, List<AnswerBean.DataBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

        @Override
    public myHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.answer_item, parent, false);
        myHolder mh = new myHolder(view);
        return mh;
    }

        /**
         * Fills one row by position. Holders are reused, so every view whose state depends on the
         * row, including both visibilities below, is set again on each bind.
         */
        @Override
    public void onBindViewHolder(myHolder holder, final int position) {
        //加载普通用户头像
            Glide.with(getActivity()).load(beanList.get(position).getUserFace()).centerCrop().error(org.dync.giftlibrary.R.mipmap.ember).placeholder(org.dync.giftlibrary.R.mipmap.ember).transform(new GlideCircleTransform(getActivity())).into(holder.tNew_head);
        holder.answer_user_name.setText(beanList.get(position).getUserName());
        holder.tNew_time.setText(beanList.get(position).getAskdate());
        holder.tNew_body.setText(beanList.get(position).getAskbodys());
        holder.tNew_teacher_Name.setText(beanList.get(position).getTeacherName());
        //判断是已回答还是未回答
        if(beanList.get(position).getAskstate()==1){
            // Both views are set in each branch because a recycled holder keeps the visibility
            // from the row it last showed. askstate 1 shows the state label and hides the button,
            // and any other value does the reverse.
            holder.tv_answer_state.setVisibility(View.VISIBLE);
            holder.tNew_Look.setVisibility(View.GONE);
        }else{
            holder.tv_answer_state.setVisibility(View.GONE);
            holder.tNew_Look.setVisibility(View.VISIBLE);
        }

        //去回答的点击事件
        holder.tNew_Look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is created before the login check, and only the logged-in branch adds
                // the askId extra taken from the row's id.
                Intent intent = new Intent();
//            已登录跳转到回答界面，否则去登录
                if(StoreUtils.getUserInfo(context)>0){
                    intent.putExtra("askId",beanList.get(position).getId());
                    intent.setClass(context, NewsAnswerActivity.class);
                    context.startActivity(intent);
                }else{
                    // A value of 0 or less from StoreUtils.getUserInfo sends the user to Login,
                    // with no extra attached.
                    intent.setClass(context, Login.class);
                    context.startActivity(intent);
                }

            }
        });
        //头像加载
            Glide.with(getActivity()).load(beanList.get(position).getTeacherFace()).centerCrop().error(org.dync.giftlibrary.R.mipmap.ember).placeholder(org.dync.giftlibrary.R.mipmap.ember).transform(new GlideCircleTransform(getActivity())).into(holder.tNew_teacher_Image);



    }

        @Override
    public int getItemCount() {
        // Reads the shared list, so the count follows beanList after each notify.
        return beanList.size();
    }

        /**
         * Resolves every row view once per holder so that binds reuse these references.
         */
        class myHolder extends RecyclerView.ViewHolder{
        ImageView tNew_head;
        TextView tNew_time;
        TextView tNew_body;
        TextView tNew_teacher_Name;
        ImageView tNew_teacher_Image;
        Button tNew_Look;
        TextView tv_answer_state,answer_user_name;


        public myHolder(View itemView) {
            super(itemView);
            answer_user_name = (TextView) itemView.findViewById(R.id.answer_user_name);
            tNew_head = (ImageView) itemView.findViewById(R.id.tNew_head);
            tNew_time = (TextView) itemView.findViewById(R.id.tNew_time);
            tNew_body = (TextView) itemView.findViewById(R.id.tNew_body);
            tNew_teacher_Name = (TextView) itemView.findViewById(R.id.tNew_teacher_Name);
            tNew_teacher_Image = (ImageView) itemView.findViewById(R.id.tNew_teacher_Image);
            tv_answer_state = (TextView) itemView.findViewById(R.id.tv_answer_state);
            tNew_Look = (Button) itemView.findViewById(R.id.tNew_Look);
        }
    }
}

}
