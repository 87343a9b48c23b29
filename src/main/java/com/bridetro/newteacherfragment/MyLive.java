/*
 * A Fragment that inflates its own layout and holds the parts of a paged collected-live list.
 * initView sets up a vertical XRecyclerView whose refresh and load-more gestures call initDate.
 * initDate sends a GET for one page, with the user id and page number as parameters. The nested
 * adapter's holder binds the views of a collected-video row. initView reads the root view saved by
 * onCreateView and takes its context from getActivity, so it needs the view to be inflated and the
 * fragment attached.
 */
package com.bridetro.newteacherfragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.bridetro.androidnetwork.R;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyLive extends Fragment {



    /**
     * This is set in initView from getActivity and stays null before that, while initDate passes
     * it to StoreUtils.
     */
    private Context context;
    /**
     * The inflated root is kept so that initView can find the recycler inside it.
     */
    private View view;
    private XRecyclerView collect_live_recycler;
    /**
     * Page counter; load-more raises it before asking for the next page.
     */
    private int p=1;
    private MyLiveAdapter myLiveAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.my_live_item, container, false);
        return view;
    }

    class MyLiveAdapter extends RecyclerView.Adapter<MyLiveAdapter.MyHolder> {

        Context context;
        /**
         * The constructor takes an Activity but keeps it as a plain Context, used only for
         * inflation.
         */
        public  MyLiveAdapter(Activity context){
            this.context =context;
        }


        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.collect_video_item, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 0;
        }

        /**
         * Each row's child views are looked up once, when the holder is built, rather than on
         * every bind.
         */
        class MyHolder extends RecyclerView.ViewHolder{
            CircleImageView collect_video_head;
            TextView collect_video_name;
            TextView collect_video_time;
            ImageView collect_video_imageView;
            TextView collect_video_context;
            TextView collect_video_num;
            TextView tv_collectVideo_call;
            public MyHolder(View view) {
                super(view);
                collect_video_head=(CircleImageView) view.findViewById(R.id.collect_video_head);
                collect_video_name=(TextView)view.findViewById(R.id.collect_video_name);
                collect_video_time=(TextView)view.findViewById(R.id.collect_video_time);
                collect_video_imageView=(ImageView)view.findViewById(R.id.collect_video_imageView);
                collect_video_context=(TextView)view.findViewById(R.id.collect_video_context);
                collect_video_num=(TextView)view.findViewById(R.id.collect_video_num);
                tv_collectVideo_call=(TextView)view.findViewById(R.id.tv_collectVideo_call);

            }
        }
    }


    /**
     * The page comes from the parameter, not the field. Here version and osType are sent as
     * request parameters rather than headers.
     */
    private void initDate(int p) {
        String urlPath = StringUntils.getHostName() + "/mycollection/live/list";
        RequestParams requestParams = new RequestParams(urlPath);
        requestParams.addHeader("token","");
        requestParams.addParameter("version", StringUntils.getVistion());
        requestParams.addParameter("osType", "1");
        // The user id is read through the fragment's context, so this needs the context that
        // initView sets.
        requestParams.addParameter("userId", StoreUtils.getUserInfo(context));
        requestParams.addParameter("currentPage", p);
        x.http().get(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result!=null&&result.length()>0){
                    Gson gson = new Gson();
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

            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });


    }

    private void initView() {
        context = getActivity();
        collect_live_recycler = (XRecyclerView) view.findViewById(R.id.collect_live_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        collect_live_recycler.setLayoutManager(linearLayoutManager);
        collect_live_recycler.setLoadingMoreProgressStyle(7);
        collect_live_recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always asks for page 1.
                initDate(1);
            }

            @Override
            public void onLoadMore() {
                // For example, after the first load, p becomes 2 and page 2 is requested.
                p++;
                initDate(p);
            }
        });
        // The first page is loaded as soon as the list is set up.
        initDate(1);
    }

}
