/*
 * Shows a kit's income reminders as a paged list that supports pull-to-refresh and load-more,
 * using xUtils GET requests and Gson. The `page` cursor and one list shared with RemindAdapter
 * carry the state. Refresh clears the list and reloads page 1, load-more appends the next page,
 * and onError steps the cursor back so that page can be fetched again.
 */
package com.bridetro.jinnangfragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.RemindBean;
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

public class JinNangRemindFragment extends Fragment {

    private View view;
    private Context context=getActivity();
    private RecyclerView remind_recycler;
    private SmartRefreshLayout remind_smart;
    private RemindAdapter remindAdapter;
    /**
     * The adapter is given this same list reference, so adding or clearing rows here followed by
     * notifyDataSetChanged updates the list on screen.
     */
    private List<RemindBean.DataBean> dataBeans=new ArrayList<>();

    /**
     * Next page to request. Refresh sets it to 1, load-more increments it, and onError decrements
     * it.
     */
    private int page=1;
    private int kitId;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.jinnang_remind_fragment,container,false);

        initView();

        initListner();

        initDate(page);
        return view;
    }

    private void initView() {
        // Bundle.getInt yields 0 if "kitId" was not passed. This must run before initDate, which
        // sends kitId.
        kitId= getArguments().getInt("kitId");
        remind_smart=(SmartRefreshLayout)view.findViewById(R.id.remind_smart);
        remind_recycler=(RecyclerView)view.findViewById(R.id.remind_recycler);
    }

    private void initListner() {

        remindAdapter=new RemindAdapter(context,dataBeans);
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        remind_recycler.setLayoutManager(layoutManager);
        remind_recycler.setAdapter(remindAdapter);

        remind_smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The old rows are cleared before page 1 is requested, so the response is appended
                // to an empty list.
                page=1;
                dataBeans.clear();
                remindAdapter.notifyDataSetChanged();
                initDate(page);
            }
        });
        remind_smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The cursor moves forward before the request and is stepped back in onError if
                // the request fails.
                page++;
                initDate(page);
            }
        });
    }

    private void initDate(int page) {

        String url=StringUntils.getHostName()+"/kitIncomeRemind/list";
        RequestParams params=new RequestParams(url);
        params.addHeader("token","");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType","1");

        params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));
        // This endpoint takes the page number as "page", starting at 1.
        params.addParameter("page",page);
        params.addParameter("kitId",kitId);

        Log.i("result","锦囊提醒params=="+params.toString());

        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false means xUtils does not use a cached response in place of the
                // network result.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("result","锦囊提醒result=="+result);
                if(result!=null&&result.length()>0){
                    RemindBean remindBean=new Gson().fromJson(result,RemindBean.class);
                    List<RemindBean.DataBean> data=remindBean.getData();
                    // A response without data adds no rows, but the adapter is still notified.
                    if(data!=null){
                        dataBeans.addAll(data);
                    }

                    remindAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("result","锦囊提醒error=="+ex,ex);
                // Step the cursor back so the failed page is requested again on the next load-more.
                if(JinNangRemindFragment.this.page>1){
                    JinNangRemindFragment.this.page--;
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Both indicators are finished because this one callback ends both refresh and
                // load-more requests.
                remind_smart.finishRefresh();
                remind_smart.finishLoadMore();
            }
        });
    }

    /**
     * Renders one reminder per row, showing its creation time and body text.
     */
    class RemindAdapter extends RecyclerView.Adapter<RemindAdapter.myHolder>{

        private Context context;
        private List<RemindBean.DataBean> dataBeans;

        public RemindAdapter(Context context, List<RemindBean.DataBean> dataBeans) {
            this.context = context;
            this.dataBeans = dataBeans;
        }

        @Override
        public myHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Rows are inflated with the fragment's host activity.
            View view= LayoutInflater.from(getActivity()).inflate(R.layout.remind_item_xml,parent,false);

            return new myHolder(view);
        }

        @Override
        public void onBindViewHolder(myHolder holder, int position) {

            holder.tv_remind_time.setText(dataBeans.get(position).getCreateTime());
            holder.tv_remind_body.setText(dataBeans.get(position).getBody());

        }

        @Override
        public int getItemCount() {
            return dataBeans.size();
        }

        class myHolder extends RecyclerView.ViewHolder{

            TextView tv_remind_time;
            TextView tv_remind_body;

            public myHolder(View itemView) {
                super(itemView);

                tv_remind_time=(TextView)itemView.findViewById(R.id.tv_remind_time);
                tv_remind_body=(TextView)itemView.findViewById(R.id.tv_remind_body);
            }
        }
    }
}
