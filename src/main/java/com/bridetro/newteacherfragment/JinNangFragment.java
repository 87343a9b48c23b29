/*
 * Shows a teacher's kits in a pull-to-refresh list, fetched page by page from the /kit/list
 * endpoint. onCreateView inflates the layout, finds the views, builds the adapter around the
 * shared dataBeans list, requests page 1, and then registers the refresh and load-more listeners.
 * Refresh resets the page to 1 and clears the list before fetching, while load-more advances the
 * page. Each successful response appends the parsed items to dataBeans and notifies the adapter,
 * which reads that same list object. Tapping a row opens kitDetailsActivity with that row's kit
 * id.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.HomeJinNangBean;
import com.bridetro.two_activity.kitDetailsActivity;
import com.bridetro.utils.StringUntils;
import com.bridetro.utils.TimeUtils;
import com.bridetro.view.GlideCircleTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The lint suppression permits the non-default constructor that carries teacherId into the
 * fragment.
 */
@SuppressLint("ValidFragment")
public class JinNangFragment extends Fragment {

    private View view;

    private SmartRefreshLayout Jinkit_Smart;
    private RecyclerView JintvLiveVideo;
    private HotKitAdapter hotKitAdapter;
    /**
     * Shared by reference with HotKitAdapter, so clearing or appending here followed by
     * notifyDataSetChanged is the only way the rows change.
     */
    private List<HomeJinNangBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * A single Intent is reused for every tap, and putExtra overwrites the previous kitId each
     * time.
     */
    private Intent intent = new Intent();

    /**
     * One-based page number, sent as pageIndex and changed by the refresh and load-more listeners.
     */
    private int page = 1;
    private int type = 0;

    /**
     * Sent as the teacherId parameter on every request so the list holds only this teacher's kits.
     */
    private int teacherId;

    @SuppressLint("ValidFragment")
    public JinNangFragment(int teacherId) {
        this.teacherId = teacherId;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: initView must find the RecyclerView before initData attaches the
        // adapter, and initListner needs hotKitAdapter, which initData creates.
        view = inflater.inflate(R.layout.jin_nang_fragment, container, false);
        initView();
        initData();
        initListner();
        return view;
    }

    private void initListner() {
        Jinkit_Smart.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // The list is cleared and the adapter notified before the request, so stale rows
                // disappear at once and the new page 1 is not appended after the old rows.
                dataBeans.clear();
                hotKitAdapter.notifyDataSetChanged();

                jinNangData(page, type);
            }
        });
        Jinkit_Smart.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; for example, after pages 1 and 2 have
                // loaded, the next load-more asks for pageIndex 3.
                page++;
                jinNangData(page, type);
            }
        });
    }

    private void jinNangData(int page, int type) {
        // Builds a GET to host + /kit/list, with version and osType sent as headers and type,
        // pageIndex and teacherId sent as parameters.
        String upHotKitUr = StringUntils.getHostName() + "/kit/list";
        RequestParams params = new RequestParams(upHotKitUr);
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("type", 0);
        params.addParameter("pageIndex", page);

        params.addParameter("teacherId", teacherId);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null or empty body leaves the list untouched; otherwise Gson parses the body
                // and its data list is appended.
                if (result != null && result.length() > 0) {
                    Gson gson = new Gson();
                    HomeJinNangBean homeJinNangBean = gson.fromJson(result, HomeJinNangBean.class);

                    List<HomeJinNangBean.DataBean> data = homeJinNangBean.getData();
                    // Results are appended, not replaced, so pages accumulate in the order their
                    // responses arrive.
                    dataBeans.addAll(data);
                    hotKitAdapter.notifyDataSetChanged();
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
                // Both indicators are stopped because the callback does not know whether a refresh
                // or a load-more started this request; this runs after success, error or cancel
                // alike.
                Jinkit_Smart.finishRefresh();
                Jinkit_Smart.finishLoadMore();
            }

            @Override
            public boolean onCache(String result) {
                // Returning false tells xUtils not to treat a cached result as final, so the
                // network response still drives onSuccess.
                return false;
            }
        });

    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter receives the same list instance as dataBeans rather than a copy.
        hotKitAdapter = new HotKitAdapter(getActivity(), dataBeans);

        JintvLiveVideo.setLayoutManager(linearLayoutManager);
        JintvLiveVideo.setAdapter(hotKitAdapter);

        hotKitAdapter.setOnItemClickListener(new HotKitAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The position captured when the row was bound indexes dataBeans to pick the kit
                // id.
                intent.putExtra("kitId", dataBeans.get(position).getId());
                intent.setClass(getActivity(), kitDetailsActivity.class);
                startActivity(intent);
            }
        });

        jinNangData(page, type);
    }

    private void initView() {
        Jinkit_Smart = (SmartRefreshLayout) view.findViewById(R.id.Jinkit_Smart);
        JintvLiveVideo = (RecyclerView) view.findViewById(R.id.JintvLiveVideo);
    }

    /**
     * Static nested adapter, so it holds no reference to the fragment; it renders one kit per row
     * from the list it was given.
     */
    static class HotKitAdapter extends RecyclerView.Adapter<HotKitAdapter.MyHolder> {
        private Context context;
        private List<HomeJinNangBean.DataBean> dataBeanList;

        public HotKitAdapter(Context context, List<HomeJinNangBean.DataBean> dataBeanList) {
            this.context = context;
            this.dataBeanList = dataBeanList;
        }

        private OnItemClickListener listener;

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public HotKitAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.hot_kit_item, parent, false);
            return new HotKitAdapter.MyHolder(view);
        }

        @Override
        public void onBindViewHolder(HotKitAdapter.MyHolder holder, final int position) {

            // Shows the remaining count as "剩余N份", e.g. restNum 12 gives "剩余12份".
            holder.kit_residue_num.setText("剩余" + dataBeanList.get(position).getRestNum() + "份");

            // The pattern "0.##" keeps at most two decimals and drops trailing zeros; rates are
            // fractions times 100, so 0.1234 gives "12.34%" and 0.05 gives "5%".
            DecimalFormat df = new DecimalFormat("0.##");

            holder.tv_kit_targetReturn.setText(df.format(dataBeanList.get(position).getTargetReturnRate() * 100) + "%");
            String name = dataBeanList.get(position).getName();
            // A null or empty name falls back to the text "老师".
            if (name != null && name.length() > 0) {
                holder.tv_kit_name.setText(name);
            } else {
                holder.tv_kit_name.setText("老师");
            }

            holder.tv_kit_description.setText(dataBeanList.get(position).getDescription());
            holder.tv_kit_highestReturn.setText(df.format(dataBeanList.get(position).getHighestReturnRate() * 100) + "%");
            holder.tv_kit_todayReturn.setText(df.format((dataBeanList.get(position).getCurrentIncomeRate() * 100)) + "%");

            Glide.with(context).load(dataBeanList.get(position).getTeacherImg())
                    .centerCrop().transform(new GlideCircleTransform(context)).into(holder.kit_teacherImg);

            holder.kit_teacherName.setText(dataBeanList.get(position).getTeacherName());

            String startTime = dataBeanList.get(position).getPublishTime();
            String endTime = dataBeanList.get(position).getEndDate();

            // Publish and end dates are each formatted by TimeUtils.getyyyy_MM_dd and joined with
            // " 至 ".
            holder.kit_publishTime.setText(TimeUtils.getyyyy_MM_dd(startTime)+" 至 "+TimeUtils.getyyyy_MM_dd(endTime));


            // Both branches set both views because holders are recycled; setting only one state
            // would leave a reused row showing the previous kit's badge.
            if (dataBeanList.get(position).isFinish()) {
                holder.kit_top_image.setVisibility(View.VISIBLE);//已完结
                holder.tv_dingyue.setVisibility(View.GONE);//订阅隐藏
            } else {//没完结
                holder.kit_top_image.setVisibility(View.GONE);
                holder.tv_dingyue.setVisibility(View.VISIBLE);
            }

            holder.bar.setMax(100);
            // The rest count is drawn against a maximum of 100, e.g. restNum 30 fills 30 of 100.
            holder.bar.setProgress(dataBeanList.get(position).getRestNum());


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; while none is set, taps on rows do nothing.
                    if (listener != null) {
                        listener.onClick(position);
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            return dataBeanList.size();
        }

        /**
         * Looks up each row's views once, when the row is inflated, so onBindViewHolder only sets
         * values.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            TextView kit_residue_num;//剩余份数

            TextView tv_kit_targetReturn;
            TextView tv_kit_name;
            TextView tv_kit_description;
            TextView tv_kit_highestReturn;
            TextView tv_kit_todayReturn;
            ImageView kit_teacherImg;
            TextView kit_teacherName;
            TextView kit_publishTime;
            ImageView kit_top_image;
            TextView tv_dingyue;//订阅
            ZzHorizontalProgressBar bar;

            public MyHolder(View itemView) {
                super(itemView);

                kit_residue_num = (TextView) itemView.findViewById(R.id.kit_residues_num);

                tv_kit_targetReturn = (TextView) itemView.findViewById(R.id.tv_kit_targetReturn);
                tv_kit_name = (TextView) itemView.findViewById(R.id.tv_kit_name);
                tv_kit_description = (TextView) itemView.findViewById(R.id.tv_kit_description);
                tv_kit_highestReturn = (TextView) itemView.findViewById(R.id.tv_kit_highestReturn);
                tv_kit_todayReturn = (TextView) itemView.findViewById(R.id.tv_kit_todayReturn);
                kit_teacherImg = (ImageView) itemView.findViewById(R.id.kit_teacherImg);
                kit_teacherName = (TextView) itemView.findViewById(R.id.kit_teacherName);
                kit_publishTime = (TextView) itemView.findViewById(R.id.kit_publishTime);
                kit_top_image = (ImageView) itemView.findViewById(R.id.kit_top_image);
                tv_dingyue = (TextView) itemView.findViewById(R.id.tv_dingyue);
                bar = (ZzHorizontalProgressBar) itemView.findViewById(R.id.pb);

            }
        }

        /**
         * Receives the adapter position of the tapped row.
         */
        public interface OnItemClickListener {
            void onClick(int position);
        }
    }
}
