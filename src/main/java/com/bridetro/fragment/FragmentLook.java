/*
 * Shows a paged feed of opinion posts in an XRecyclerView with pull-to-refresh and load-more. The
 * field p holds the current page: refresh resets it to 1 and empties the list, load-more raises
 * it, and a failed request lowers it again. initDate fetches one page and appends it to pointData,
 * the list LookAdapter also holds. onFinished then ends the list's loading states and hides the
 * progress bar. Taps open Hothunt from the top bar, HotopinionActivity for a post, or
 * TeacherHomeActivity from an author's avatar.
 */
package com.bridetro.fragment;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.bridetro.Activity.Hothunt;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.NewPoint;
import com.bridetro.newactivity.HotopinionActivity;
import com.bridetro.newactivity.TeacherHomeActivity;
import com.bridetro.utils.CircleTransform;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

//最新观点

public class FragmentLook extends Fragment{

    private Context context=getActivity();
    private View view;
    private XRecyclerView recycler_look;
    private LookAdapter lookAdapter;
    private ProgressBar fr_progress;
    private Intent intent=new Intent();
    /**
     * The adapter holds this same list reference, so every change happens in place and is followed
     * by a notify call.
     */
    private List<NewPoint.DataBean> pointData=new ArrayList<>();
    private ImageView iv_look_finish;
    /**
     * Number of the most recently requested page, starting at 1.
     */
    private int p=1;
    private LinearLayout liner_edt_look;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view=inflater.inflate(R.layout.fragment_look,container,false);
        initView();
        return view;
    }

    private void initView() {
        liner_edt_look= (LinearLayout) view.findViewById(R.id.liner_edt_look);
        liner_edt_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (intent==null){
                    intent=new Intent();
                }
                intent.setClass(getActivity(),Hothunt.class);
                startActivity(intent);
            }
        });
        iv_look_finish=(ImageView) view.findViewById(R.id.iv_look_finish);
        iv_look_finish.setVisibility(View.GONE);
        //找控件
        recycler_look = (XRecyclerView) view.findViewById(R.id.recycler_look);
        //设置orientation (listview)默认是VERTICAL
        LinearLayoutManager  manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_look.setLayoutManager(manager);
        recycler_look.setLoadingMoreProgressStyle(7);
        fr_progress = (ProgressBar)view. findViewById(R.id.fr_progress);
        // The spinner stays visible until the first request's onFinished hides it.
        fr_progress.setVisibility(View.VISIBLE);

        lookAdapter = new LookAdapter(getActivity(),pointData);
        recycler_look.setAdapter(lookAdapter);
        // A row tap passes the post's id to HotopinionActivity through the shared intent.
        lookAdapter.setItemClickListener(new LookAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (intent==null){
                    intent=new Intent();
                }
                intent.putExtra("id",pointData.get(position).getId());
                intent.setClass(getActivity(),HotopinionActivity.class);
                getActivity().startActivity(intent);
            }
        });

        recycler_look.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Load-more is enabled again because an earlier empty page may have switched it
                // off. The list is emptied before page 1 is requested, so the refreshed page
                // replaces the old rows instead of following them.
                fr_progress.setVisibility(View.VISIBLE);
                recycler_look.setLoadingMoreEnabled(true);
                p=1;
                pointData.clear();
                lookAdapter.notifyDataSetChanged();
                initDate(p);

            }

            @Override
            public void onLoadMore() {
                // p advances before the request and is rolled back in onError if it fails, so the
                // next load asks for the same page again.
                p++;
                initDate(p);

            }
        });

        // The first load asks for page 1, which matches the starting value of p.
        initDate(1);
    }

    //请求热门观点
    private void initDate(int p) {
        String url= StringUntils.getHostName()+"/idea/list/"+"false";
        RequestParams params=new RequestParams(url);
        //全局请求
        params.addHeader("token","");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType","1");

        // The user id is sent as its decimal string.
        params.addParameter("userId",""+StoreUtils.getUserInfo(getActivity()));
        params.addParameter("currentPage",p);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result!=null&&result.length()>0){
                    NewPoint newPoint = new Gson().fromJson(result, NewPoint.class);
                    // Each page's posts are appended after those already loaded, in arrival order.
                    pointData.addAll(newPoint.getData());

                    // The check is on the page just received. An empty page disables load-more;
                    // the toast shows only when nothing has loaded at all.
                    if (newPoint.getData()!=null&&newPoint.getData().size()>0){

                        lookAdapter.notifyDataSetChanged();
                    }else{
                        if (pointData.isEmpty()&&getActivity()!=null)
                            Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                        recycler_look.setLoadingMoreEnabled(false);
                    }

                }else{
                    // A null or empty response body shows a toast and also stops further load-more
                    // requests.
                    if (getActivity()!=null)
                        Toast.makeText(getActivity(), "暂无数据...", Toast.LENGTH_SHORT).show();
                    recycler_look.setLoadingMoreEnabled(false);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only pages above 1 are stepped back. For example, a failed page 3 sets p to 2,
                // so the next onLoadMore requests page 3 again, while a failed first page leaves p
                // at 1.
                if (FragmentLook.this.p>1) FragmentLook.this.p--;
                if (getActivity()!=null)
                    Toast.makeText(getActivity(), "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after both success and error, so both the refresh and the
                // load-more indicators are ended whichever one started the request.
                recycler_look.refreshComplete();
                recycler_look.loadMoreComplete();
                fr_progress.setVisibility(View.GONE);
                fr_progress.clearAnimation();
            }
        });





    }


    /**
     * Binds each post to a fragment_look_item row and reads straight from the list it was given,
     * so changes made by the fragment show after a notify call.
     */
    static class LookAdapter extends RecyclerView.Adapter<LookAdapter.MyHolder>{

        private Context context;
        private List<NewPoint.DataBean> strings;

        public LookAdapter(Context context,List<NewPoint.DataBean> strings){
            this.context = context;
            this.strings = strings;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            //创建holder时调用，返回holder----填充view数据源无关
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_look_item,parent,false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, final int position) {

            //抽象方法，数据绑定相关操作---更新数据源的操作，把数据源里的值发生每次都变化的操作抽到这里
            holder.hot_stock_name.setText(strings.get(position).getTeacherName());
            holder.hot_stock_title.setText(strings.get(position).getTitle());

            Glide.with(context).load(strings.get(position).getTeacherFace()).transform(new CircleTransform(context)).error(R.drawable.head).placeholder(R.drawable.head).into(holder.hot_stock_head);

            // A payBills value of 0 hides the price; any other value is shown after a "￥" sign.
            if (strings.get(position).getPayBills()==0){
                holder.hot_tv_price.setVisibility(View.GONE);
            }else{
                holder.hot_tv_price.setVisibility(View.VISIBLE);
                holder.hot_tv_price.setText("￥"+strings.get(position).getPayBills());
            }


            // The raw insertdate is set first. If TimeUtils can parse it, it is replaced with the
            // yyyy-MM-dd form; on a ParseException the raw text stays.
            holder.hot_tv_time.setText(""+strings.get(position).getInsertdate());
            holder.tv_hot_look_num.setText(""+strings.get(position).getVirtualnum());
            try {
                String format = TimeUtils.format(TimeUtils.parse(strings.get(position).getInsertdate()), "yyyy-MM-dd");
                holder.hot_tv_time.setText(format);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            Glide.with(context).load(strings.get(position).getImagesurl()).error(R.drawable.moren_c).placeholder(R.drawable.moren_c).into(holder.hot_imageView);


            // The avatar opens the author's page with their teacherId and is started from the
            // adapter's context.
            holder.hot_stock_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent();
                    intent.putExtra("teacherId",strings.get(position).getTeacherId());
                    intent.setClass(context,TeacherHomeActivity.class);
                    context.startActivity(intent);

                }
            });


            // The position is captured at bind time and handed to the fragment's listener, if one
            // is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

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
         * Looks up the row's views once so that binding does not search the layout again.
         */
        class MyHolder extends RecyclerView.ViewHolder{

            TextView hot_stock_name,hot_stock_title,hot_tv_price,hot_tv_time,tv_hot_look_num;
            CircleImageView hot_stock_head;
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

        //接口方法------接口实现回调原理
        public interface OnItemClickListener{

            public void onItemClick(int position);
        }

        /**
         * Null until setItemClickListener is called; until then row taps do nothing.
         */
        private OnItemClickListener itemClickListener;

        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
    }



}
