/*
 * Shows one teacher's live and recorded sessions in a pull-to-refresh, load-more list, fetched
 * page by page from the server and appended to liveData, which the adapter renders directly.
 * Tapping a row uses the item's live, free and purchased flags to choose between a live player, a
 * recording player, a purchase screen, the top-up screen or a confirmation dialog. The row click
 * copies the chosen item's id, URLs, face and room into fields, and the dialog's confirm button
 * later reads them through buyVideo, so a tap must come before a purchase. A single Intent object
 * is shared by every activity launch.
 */
package com.bridetro.newteacherfragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.bridetro.Activity.Login;
import com.bridetro.Activity.MyBuyVideo;
import com.bridetro.Activity.PayMoney;
import com.bridetro.Activity.VideoPlay;
import com.bridetro.Live.VideoActivity;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.HomeLive;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.view.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 讲师界面直播详情
 * A simple {@link Fragment} subclass.
 */
@SuppressLint("ValidFragment")
public class TeacherLiveFragment extends Fragment {


    /**
     * Pull-to-refresh list whose refresh and load-more callbacks drive GetVideoDate.
     */
    private XRecyclerView teacher_live_recycler;
    private View view;
    private TeacherLiveAdapter adapter;
    /**
     * Backing list shared by reference with the adapter, so appending here and then calling
     * notifyDataSetChanged is how rows appear; it is cleared on refresh.
     */
    private List<HomeLive.DataBean> liveData = new ArrayList<>();
    private HomeLive homeLive;
    /**
     * Set by the constructor and sent with every page request and purchase; the row click also
     * overwrites it with the tapped item's teacher id.
     */
    private int teacherId;
    /**
     * One Intent reused for every activity launch, so extras put by an earlier tap stay on it
     * unless the same key is written again.
     */
    private Intent intent = new Intent();
    /**
     * Last page requested; load-more increments it before the request, and a failed request rolls
     * it back.
     */
    private int page = 1;
    /**
     * Price of the recording awaiting confirmation, set when the dialog is shown and sent as the
     * bills parameter.
     */
    private int bills;
    private TextView tv_dialog_content;
    private TextView tv_dialog_call, tv_dialog_sure;
    private Dialog dialog;
    /**
     * liveId through roomId hold the last tapped item's values; buyVideo's success path reads them
     * to build the player launch.
     */
    private int liveId;
    /**
     * Set to 2 before the confirmation dialog opens; the confirm button acts only when it is 1 or
     * 2.
     */
    private int LiveType;
    private String liveUrl;
    private String rtmpUrl;
    private String teacherFace;
    private int roomId;


    /**
     * Stores the teacher whose sessions are listed; the id is used from the first GetVideoDate
     * call onward.
     */
    @SuppressLint("ValidFragment")
    public TeacherLiveFragment(int id) {
        teacherId = id;
    }


    /**
     * Inflates the layout, then wires the list, which starts the first page request, and then the
     * purchase dialog. Both need view to be assigned first, and the dialog must exist before any
     * row can be tapped.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.teacher_live_fragment, container, false);
        initView();
        initDialog();
        return view;
    }

    /**
     * @Description :初始化Dialog
     * @return: 无返回值
     */
    private void initDialog() {
        // Built once; later calls reuse the dialog and only reset its window background, content
        // and listeners.
        if (dialog == null) {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.hot_opinon_dialog);
        // The message text is filled in with the price by the row click just before the dialog is
        // shown.
        tv_dialog_content = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_call = (TextView) dialog.findViewById(R.id.tv_dialog_call);
        // Cancel only dismisses; the pending liveId and bills stay in the fields until the next
        // tap overwrites them.
        tv_dialog_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        tv_dialog_sure = (TextView) dialog.findViewById(R.id.tv_dialog_sure);
        // Confirm posts the purchase for the stored liveId; both LiveType values call buyVideo
        // with type 1, and the dialog stays open until the server reply is parsed.
        tv_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LiveType == 1) {
                    buyVideo(liveId, 1);
                }
                if (LiveType == 2) {
                    buyVideo(liveId, 1);
                }
            }
        });
    }

    /**
     * Posts a subscription purchase and, on success code S-00001, opens the player chosen by type:
     * 1 opens VideoActivity with stream, face and room extras, and 2 opens VideoPlay with the
     * recording URL. days and subscrType are sent as 0 and the token is empty. Unlike
     * GetVideoDate, version, osType and token travel as form parameters, not headers.
     */
    private void buyVideo(final int liveId, final int type) {
        String url = StringUntils.getHostName() + "/subscription/";
        RequestParams params = new RequestParams(url);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        params.addParameter("token", "");
        // The stored user id; rows reach the purchase path only when it is 0 or more, since
        // negative ids are sent to Login first.
        params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));
        params.addParameter("bills", bills);
        params.addParameter("teacherId", teacherId);
        params.addParameter("liveId", liveId);
        params.addParameter("days", 0);
        params.addParameter("type", type);
        params.addParameter("subscrType", 0);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException if either key is missing, which skips the
                    // toast and the dismiss below and leaves the dialog open.
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    if (code != null && code.equals("S-00001")) {
                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                        // liveId here is the method argument, not the field, though the confirm
                        // button passes the field so both hold the same value.
                        if (type == 1) {
                            intent.putExtra("teacherId", teacherId);
                            intent.putExtra("videoUrl", liveUrl);
                            intent.putExtra("rtmpUrl", rtmpUrl);
                            intent.putExtra("teacherFace", teacherFace);
                            intent.putExtra("roomId",roomId);
                            intent.putExtra("liveId", liveId);
                            intent.setClass(getActivity(), VideoActivity.class);
                            getActivity().startActivity(intent);
                        }
                        if (type == 2) {
                            intent.putExtra("liveId", liveId);
                            intent.putExtra("videoUrl", liveUrl);
                            intent.setClass(getActivity(), VideoPlay.class);
                            getActivity().startActivity(intent);
                        }

                    } else {
                        // Any other code shows the server's msg text as the toast.
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                    // Dismissed after both success and failure codes, so the user is left with
                    // only the toast.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures show nothing and leave the dialog open, so the user can press
            // confirm again.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            // Returning false declines the cached copy, leaving onSuccess to handle the server
            // reply.
            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }


    /**
     * Vertical list; the adapter is bound to liveData itself, not to a copy.
     */
    private void initView() {
        teacher_live_recycler = (XRecyclerView) view.findViewById(R.id.teacher_live_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        teacher_live_recycler.setLayoutManager(manager);
        teacher_live_recycler.setLoadingMoreProgressStyle(7);
        adapter = new TeacherLiveAdapter(getActivity(), liveData);
        teacher_live_recycler.setAdapter(adapter);
        // Refresh clears and redraws before requesting page 1, so stale rows disappear at once;
        // load-more requests page plus one.
        teacher_live_recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                liveData.clear();
                adapter.notifyDataSetChanged();
                GetVideoDate(1);

            }

            @Override
            public void onLoadMore() {
                page = page + 1;
                GetVideoDate(page);

            }
        });
        // Initial load of page 1 when the view is created.
        page = 1;
        liveData.clear();
        GetVideoDate(1);

    }

    /**
     * @param currentPage
     * @Description :直播数据
     * @return: 无返回值
     */
    private void GetVideoDate(final int currentPage) {
        // Fetches one page of the teacher's sessions for the current user and appends it to
        // liveData; nothing here removes old rows, so callers clear the list before asking for
        // page 1.
        String url = StringUntils.getHostName() + "/teacherPage/videoList";
        RequestParams params = new RequestParams(url);
        // Here version, osType and token go as headers rather than as parameters.
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addHeader("token", "");
        params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));
        params.addParameter("currentPage", currentPage);
        params.addParameter("teacherId", teacherId);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty body is ignored; otherwise Gson maps the whole reply to HomeLive, and
                // all its data items are appended in server order.
                if (result != null && result.length() > 0) {
                    Gson gson = new Gson();
                    homeLive = gson.fromJson(result, HomeLive.class);
                    liveData.addAll(homeLive.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Undoes a failed load-more so the next attempt asks for the same page again: if
                // page 3 fails while page is still 3, page becomes 2 and the next load-more
                // requests 3. Failures of page 1, or of a page that is no longer current, leave
                // page alone.
                if (currentPage > 1 && page == currentPage) {
                    page = currentPage - 1;
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            // Runs after success, error or cancel, so both the refresh and load-more spinners
            // always stop.
            @Override
            public void onFinished() {
                teacher_live_recycler.refreshComplete();
                teacher_live_recycler.loadMoreComplete();
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    /**
     * Renders session rows and routes taps; stringList is the same list as liveData, so
     * getItemCount and onBindViewHolder read the same items.
     */
    class TeacherLiveAdapter extends RecyclerView.Adapter<TeacherLiveAdapter.myHolder> {
        private Context context;
        private List<HomeLive.DataBean> stringList;

        public TeacherLiveAdapter(Context context, List<HomeLive.DataBean> stringList) {
            this.context = context;
            this.stringList = stringList;
        }

        @Override
        public TeacherLiveAdapter.myHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.live_item, parent, false);
            return new myHolder(view);
        }

        @Override
        public void onBindViewHolder(TeacherLiveAdapter.myHolder holder, final int position) {
           // Fills title, viewer count with its viewers suffix, teacher name and start date from
           // the item at this position.
           holder.tv_live_content.setText(liveData.get(position).getTitle());
            holder.tv_live_num.setText(liveData.get(position).getWatchNum() + "人观看");
            holder.comment_user_name.setText(liveData.get(position).getTeacherNickName());
            holder.tv_live_time.setText(liveData.get(position).getStartDate());
            // Cover image and circular-cropped teacher face, each with placeholder and error
            // fallbacks.
            Glide.with(context).load(liveData.get(position).getLiveImg()).error(R.drawable.moren_c).placeholder(R.drawable.moren_c).into(holder.live_image_bg);
            Glide.with(getActivity()).load(liveData.get(position).getTeacherFace()).centerCrop().error(R.drawable.head).placeholder(R.drawable.head).transform(new GlideCircleTransform(getActivity())).into(holder.iv_live_head);
            // The live badge is shown only for live items and its image is cleared otherwise,
            // since recycled holders keep the previous row's state.
            if (liveData.get(position).isLive()) {
                holder.live_table_iv.setVisibility(View.VISIBLE);
                holder.live_table_iv.setImageResource(R.drawable.icon_living);
            } else {
                holder.live_table_iv.setVisibility(View.GONE);
                holder.live_table_iv.setImageResource(0);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An id of 0 marks a row with no session; the tap shows a notice and does
                    // nothing else.
                    if (liveData.get(position).getId() == 0) {
                        Toast.makeText(getActivity(), "暂无直播录播", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A negative stored user id means not logged in, so the tap opens Login
                    // instead.
                    if (StoreUtils.getUserInfo(getContext()) < 0) {
                        intent.setClass(getContext(), Login.class);
                        getActivity().startActivity(intent);
                        return;
                    }
                    // Copies the tapped item into the fragment fields that buyVideo reads after
                    // the dialog is confirmed.
                    boolean live = liveData.get(position).isLive();
                    teacherId= liveData.get(position).getTeacherId();
                    liveUrl = liveData.get(position).getLiveUrl();
                    rtmpUrl =liveData.get(position).getRtmpUrl();
                    teacherFace =liveData.get(position).getTeacherFace();
                    roomId =liveData.get(position).getRoomId();
                    liveId = liveData.get(position).getId();
                    // Live sessions: free or already purchased ones open VideoActivity; otherwise
                    // MyBuyVideo receives the prices, balance and stream details and handles the
                    // purchase itself.
                    if (live) {
                        boolean free = liveData.get(position).isFree();
                        if (free) {
                            intent.putExtra("teacherId", teacherId);
                            intent.putExtra("videoUrl", liveUrl);
                            intent.putExtra("rtmpUrl", rtmpUrl);
                            intent.putExtra("teacherFace", teacherFace);
                            intent.putExtra("roomId",roomId);
                            intent.putExtra("liveId", liveId);
                            intent.setClass(getContext(), VideoActivity.class);
                            getActivity().startActivity(intent);
                        } else {
                            // The purch flag is logged under the purch tag for every paid live
                            // tap.
                            boolean purch = liveData.get(position).isPurch();
                            Log.i("purch", "purch==" + purch);
                            if (purch) {
                                intent.putExtra("teacherId", teacherId);
                                intent.putExtra("videoUrl", liveUrl);
                                intent.putExtra("rtmpUrl", rtmpUrl);
                                intent.putExtra("teacherFace", teacherFace);
                                intent.putExtra("roomId",roomId);
                                intent.putExtra("liveId", liveId);
                                intent.setClass(getActivity(), VideoActivity.class);
                                getActivity().startActivity(intent);
                            } else {
                                // MyBuyVideo gets the item's values straight from the list rather
                                // than from the fields, and gets the stream URL under liveUrl
                                // instead of videoUrl.
                                intent.putExtra("payBills", liveData.get(position).getPayBills());
                                intent.putExtra("dayPrice", liveData.get(position).getDayPrice());
                                intent.putExtra("monthPrice", liveData.get(position).getMonthPrice());
                                intent.putExtra("teacherId", liveData.get(position).getTeacherId());
                                intent.putExtra("imageUrl", liveData.get(position).getLiveImg());
                                intent.putExtra("liveId", liveData.get(position).getId());
                                intent.putExtra("totleBills", liveData.get(position).getTotleBills());
                                intent.putExtra("roomId",liveData.get(position).getRoomId());
                                intent.putExtra("liveUrl",liveData.get(position).getLiveUrl());
                                intent.putExtra("rtmpUrl",liveData.get(position).getRtmpUrl());
                                intent.putExtra("teacherFace",liveData.get(position).getTeacherFace());
                                intent.putExtra("title",liveData.get(position).getTitle());
                                intent.putExtra("teacherName",liveData.get(position).getTeacherNickName());
                                intent.setClass(getActivity(), MyBuyVideo.class);
                                getActivity().startActivity(intent);
                            }

                        }
                    } else {
                        // Recorded sessions: free or purchased ones open VideoPlay with only
                        // liveId and videoUrl.
                        boolean aFalse = liveData.get(position).isFree();
                        if (aFalse) {
                            intent.putExtra("liveId", liveId);
                            intent.putExtra("videoUrl", liveUrl);
                            intent.setClass(getActivity(), VideoPlay.class);
                            getActivity().startActivity(intent);

                        } else {
                            boolean purch = liveData.get(position).isPurch();
                            if (purch) {
                                intent.putExtra("liveId", liveId);
                                intent.putExtra("videoUrl", liveUrl);
                                intent.setClass(getActivity(), VideoPlay.class);
                                getActivity().startActivity(intent);
                            } else {
                                // Compares the balance totleBills with the price payBills: with 5
                                // against 10 the user is sent to PayMoney to top up, while with 20
                                // against 10, or 10 against 10, the confirmation dialog opens.
                                if (liveData.get(position).getTotleBills() < liveData.get(position).getPayBills()) {
                                    intent.setClass(getActivity(), PayMoney.class);
                                    getActivity().startActivity(intent);
                                } else {
                                    // 余额足够，确认购买录播

                                    liveId = liveData.get(position).getId();
                                    // bills and LiveType are set only here, so they hold the last
                                    // recording whose dialog was opened.
                                    bills = liveData.get(position).getPayBills();
                                    LiveType = 2;
                                    // Skipped if the dialog is already showing, so a second tap
                                    // does not replace its text.
                                    if (dialog != null && !dialog.isShowing()) {
                                        tv_dialog_content.setText("录播需要支付 " + liveData.get(position).getPayBills() + " 个满分币，您确定支付吗？");
                                        dialog.show();
                                    }
                                }

                            }
                        }
                    }
                }
            });

        }

        /**
         * Counts the shared list, so the count changes only through edits to liveData followed by
         * a notify call.
         */
        @Override
        public int getItemCount() {
            return stringList.size();
        }

        /**
         * Looks up the row's views once per holder so binding does not search for them again.
         */
        class myHolder extends RecyclerView.ViewHolder {

            private ImageView iv_live_head, live_table_iv;
            private ImageView live_image_bg;
            private TextView tv_live_content;
            private TextView tv_live_time;
            private TextView comment_user_name;
            private TextView tv_live_num;

            public myHolder(View itemView) {
                super(itemView);
                iv_live_head = (ImageView) itemView.findViewById(R.id.iv_live_head);
                live_image_bg = (ImageView) itemView.findViewById(R.id.live_image_bg);
                tv_live_content = (TextView) itemView.findViewById(R.id.tv_live_content);
                tv_live_time = (TextView) itemView.findViewById(R.id.tv_live_time);
                comment_user_name = (TextView) itemView.findViewById(R.id.comment_user_name);
                tv_live_num = (TextView) itemView.findViewById(R.id.tv_live_num);
                live_table_iv = (ImageView) itemView.findViewById(R.id.live_table_iv);
            }
        }

    }
}
