/*
 * Shows a paged list of text live rooms fetched from the server, with two tabs (type 0 and type
 * 1), pull-to-refresh and load-more. onCreate binds the views and builds TextVideoAdapter over the
 * activity's own dataBeanList. onResume then clears that list and calls initDate, which appends
 * each page of results and wires the adapter's row and follow-button callbacks. Row taps route by
 * the row's isFree and isBuy values to TextLiveFragment or BuyCourseActivity. Follow taps mark the
 * row at once, post to the attention endpoint, and then either reload page one or undo the mark.
 */
package com.bridetro.livetextbroadcast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bridetro.Activity.Hothunt;
import com.bridetro.Activity.Login;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.TextLiveBean;
import com.bridetro.two_activity.BuyCourseActivity;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TextLiveActivity extends Activity implements View.OnClickListener {

    private ImageView tv_live_back;
    private RadioButton tvLive_list, tvLive_hot;
    private LinearLayout liner_tv_live_teacher;
    private RecyclerView tvLiveVideo;
    private TextVideoAdapter textVideoAdapter;
    private SmartRefreshLayout tv_live_refreshLayout;
    /**
     * Holds this activity so the anonymous callbacks below can pass it wherever a Context is
     * needed.
     */
    private Context context = this;
    /**
     * The same list instance is handed to TextVideoAdapter, so rows change on screen only by
     * clearing or appending here and then calling notifyDataSetChanged.
     */
    private List<TextLiveBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * One Intent is reused for every launch from this screen; putExtra overwrites same-named keys,
     * and extras set by an earlier launch stay on it otherwise.
     */
    private Intent intent = new Intent();
    /**
     * Page index starting at 1: load-more increments it, while refresh, tab switches, onResume and
     * a successful follow reset it to 1.
     */
    private int page = 1;
    /**
     * 0 for the list tab, 1 for the hot tab; sent as the request type and compared in initDate's
     * onSuccess to drop replies for a tab no longer shown.
     */
    private int type = 0;
    private Dialog dialog;
    private TextView tv_dialog_content, tv_dialog_call, tv_dialog_sure;
    /**
     * txtLiveId, bills and txtId are copied from the tapped row in onItemClick; buyTextLive reads
     * txtLiveId and bills for its request.
     */
    private int txtLiveId;
    private double bills;
    private int txtId;

    /**
     * Row details copied on each row tap so buyTextLive can fill the launch intent after its reply
     * arrives.
     */
    private String teacherFace;
    private String titles;
    private int fans;
    private int virtualnum;
    private boolean isAttention;
    private String teacherName;
    private int teacherId;
    private String roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view with
        // findViewById.
        setContentView(R.layout.textlive_activity);
        // Makes the layout fit below the system bars and sets the status bar colour from the gift
        // library's red resource.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(org.dync.giftlibrary.R.color.red)
                .init();
        // initView must run before initListner, which attaches listeners to the views it finds;
        // initListner also creates textVideoAdapter, which onResume then uses.
        initView();
        initListner();
    }

    private void initDialog() {
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(com.bridetro.androidnetwork.R.layout.hot_opinon_dialog);

        tv_dialog_content = dialog.findViewById(R.id.tv_dialog_content);
        tv_dialog_call = dialog.findViewById(R.id.tv_dialog_call);
        tv_dialog_call.setOnClickListener(this);
        tv_dialog_sure = dialog.findViewById(R.id.tv_dialog_sure);
        tv_dialog_sure.setOnClickListener(this);
    }

    private void initView() {
        tvLiveVideo = findViewById(R.id.tvLiveVideo);
        tv_live_back = findViewById(R.id.tv_live_back);
        tvLive_list = findViewById(R.id.tvLive_list);
        tvLive_hot = findViewById(R.id.tvLive_hot);
        liner_tv_live_teacher = findViewById(R.id.liner_tv_live_teacher);
        tv_live_refreshLayout = findViewById(R.id.tv_live_refreshLayout);

    }

    /**
     * Fetches one page of rooms for the given tab and appends it to dataBeanList, so callers clear
     * the list first when they want page one alone. The parameter type shadows the field, and the
     * callback compares the two.
     */
    private void initDate(final int type, int page) {
        String urls = StringUntils.getHostName() + "/txtlive/list";
        RequestParams request = new RequestParams(urls);
        request.addHeader("version", StringUntils.getVistion());
        request.addHeader("osType", "1");
        // userId comes from StoreUtils.getUserInfo, which the follow handler treats as -1 when no
        // user is stored.
        request.addParameter("userId", StoreUtils.getUserInfo(this));
        request.addParameter("type", type);
        request.addParameter("pageIndex", page);
        // The GET runs asynchronously through xUtils; its callbacks arrive later, after the caller
        // has already returned.
        x.http().get(request, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false declines any cached text, so only the network reply is used.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("result", "result===>>" + result);
                // Drops a reply for a tab the user has since left. Example: the user taps the hot
                // tab (field type 1) while a list request (type 0) is in flight; when that reply
                // arrives 0 != 1, so its rows are not mixed into the hot list.
                if (type != TextLiveActivity.this.type) {
                    return;
                }
                // An empty or null body is ignored with no message; a non-JSON body makes Gson
                // throw here.
                if (result != null && result.length() > 0) {
                    Gson gson = new Gson();
                    TextLiveBean textLiveBean = gson.fromJson(result, TextLiveBean.class);
                    List<TextLiveBean.DataBean> data = textLiveBean.getData();
                    if (data != null && data.size() > 0) {
                        // Appends rather than replaces, so load-more pages 2, 3, ... follow
                        // earlier rows.
                        dataBeanList.addAll(data);
                        textVideoAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page shows a short toast; page is not changed back, so the next
                        // load-more asks for the page after it.
                        Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                    }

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
                // Runs after success, error or cancel alike, and stops both the refresh and the
                // load-more animations whichever one started the request.
                tv_live_refreshLayout.finishRefresh();
                tv_live_refreshLayout.finishLoadMore();
            }
        });
        // The adapter holds one listener of each kind, so every initDate call swaps in an
        // equivalent new one.
        textVideoAdapter.setOnItemClickListener(new TextVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The row's fields are copied into activity fields first, whichever branch is
                // taken below.
                int isFree = dataBeanList.get(position).getIsFree();
                txtLiveId = dataBeanList.get(position).getId();
                bills = dataBeanList.get(position).getLivePrice();


                txtId = dataBeanList.get(position).getId();
                teacherFace = dataBeanList.get(position).getTeacherFaceUrl();
                titles = dataBeanList.get(position).getTitle();
                fans = dataBeanList.get(position).getFans();
                virtualnum = dataBeanList.get(position).getVirtualnum();
                isAttention = dataBeanList.get(position).isAttention();
                teacherName = dataBeanList.get(position).getTeacherName();
                teacherId = dataBeanList.get(position).getFkTearchid();
                roomId = dataBeanList.get(position).getRoomId();

                // Only isFree values 1 and 2 launch anything; any other value leaves the tap with
                // just the field copies above.
                boolean buy = dataBeanList.get(position).isBuy();
                if (isFree == 1) {       // 免费直播间
                    intent.putExtra("txtId", dataBeanList.get(position).getId());
                    intent.putExtra("teacherFace", dataBeanList.get(position).getTeacherFaceUrl());
                    intent.putExtra("title", dataBeanList.get(position).getTitle());
                    intent.putExtra("fans", dataBeanList.get(position).getFans());
                    intent.putExtra("virtualnum", dataBeanList.get(position).getVirtualnum());
                    intent.putExtra("isAttention", dataBeanList.get(position).isAttention());
                    intent.putExtra("teacherName", dataBeanList.get(position).getTeacherName());
                    intent.putExtra("teacherId", dataBeanList.get(position).getFkTearchid());
                    intent.putExtra("roomId", dataBeanList.get(position).getRoomId());
                    // setClass with TextLiveFragment makes startActivity open that class as an
                    // activity, with the room's id, teacher and counters as extras.
                    intent.setClass(context, TextLiveFragment.class);
                    startActivity(intent);
                }
                if (isFree == 2) {        // 需购买的直播间
                    if (buy) {           // 已购买，跳转直播间
                        intent.putExtra("txtId", dataBeanList.get(position).getId());
                        intent.putExtra("teacherFace", dataBeanList.get(position).getTeacherFaceUrl());
                        intent.putExtra("title", dataBeanList.get(position).getTitle());
                        intent.putExtra("fans", dataBeanList.get(position).getFans());
                        intent.putExtra("virtualnum", dataBeanList.get(position).getVirtualnum());
                        intent.putExtra("isAttention", dataBeanList.get(position).isAttention());
                        intent.putExtra("teacherName", dataBeanList.get(position).getTeacherName());
                        intent.putExtra("teacherId", dataBeanList.get(position).getFkTearchid());
                        intent.putExtra("roomId", dataBeanList.get(position).getRoomId());
                        intent.setClass(context, TextLiveFragment.class);
                        startActivity(intent);
                    } else {            // 未购买，跳转购买页面

                        // type 3 is the value this screen passes BuyCourseActivity for a text live
                        // room, next to its id, title, cover, price and bought flag.
                        intent.putExtra("type", 3);
                        intent.putExtra("txtLiveId", dataBeanList.get(position).getId());
                        intent.putExtra("title", dataBeanList.get(position).getTitle());
                        intent.putExtra("cover", dataBeanList.get(position).getCover());
                        intent.putExtra("price", dataBeanList.get(position).getLivePrice());
                        intent.putExtra("teacherName", dataBeanList.get(position).getTeacherName());
                        intent.putExtra("buy", dataBeanList.get(position).isBuy());

                        // The room extras also go along here under the same keys the direct launch
                        // uses.
                        intent.putExtra("txtId", dataBeanList.get(position).getId());
                        intent.putExtra("teacherFace", dataBeanList.get(position).getTeacherFaceUrl());
                        intent.putExtra("fans", dataBeanList.get(position).getFans());
                        intent.putExtra("virtualnum", dataBeanList.get(position).getVirtualnum());
                        intent.putExtra("isAttention", dataBeanList.get(position).isAttention());
                        intent.putExtra("teacherId", dataBeanList.get(position).getFkTearchid());
                        intent.putExtra("roomId", dataBeanList.get(position).getRoomId());

                        intent.setClass(context, BuyCourseActivity.class);
                        startActivity(intent);
                    }

                }

            }
        });
        textVideoAdapter.setOnClick(new TextVideoAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Two stored ids are checked; -1 in a field means nothing is stored for it.
                int userID = StoreUtils.getUserInfo(context);
                int teacherId1 = StoreUtils.getTeacherId(context);
                Log.i("onClick", "userId==" + userID + "  teacherId1=" + teacherId1);
                // With neither a user nor a teacher id stored, the tap opens Login and changes
                // nothing in the list.
                if (userID == -1 && teacherId1 == -1) {
                    Intent intent = new Intent();
                    intent.setClass(context, Login.class);
                    startActivity(intent);
                    return;
                }
                // A room already followed ignores the tap, so the attention request is never sent
                // twice from one row.
                boolean attention = dataBeanList.get(position).isAttention();
                if (attention) {
                    return;
                }
                int fkTearchid = dataBeanList.get(position).getFkTearchid();
                // The user id is preferred; the teacher id is the fallback when only that one is
                // stored.
                if (userID != -1) {
                    attentionTeacher(userID, fkTearchid);
                } else {
                    attentionTeacher(teacherId1, fkTearchid);
                }
                // Marks the row followed before the server answers so the icon flips at once;
                // attentionTeacher undoes this through resetAttention if the request fails.
                dataBeanList.get(position).setAttention(true);
                textVideoAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Posts a follow of teacher fkTearchid for userID and settles the row marked in advance:
     * success reloads page one from the server, while a refusal, a bad reply or a network error
     * clears the mark.
     */
    private void attentionTeacher(int userID, final int fkTearchid) {

        String url = StringUntils.getHostName() + "/teacher/" + fkTearchid + "/attention";
        RequestParams request = new RequestParams(url);
        request.addHeader("version", StringUntils.getVistion());
        request.addHeader("osType", "1");
        request.addHeader("token", "");
        // type 1 is the action value this request sends with each follow; the reply is read as
        // JSON with code and msg.
        request.addParameter("type", 1);
        request.addParameter("userId", userID);
        x.http().post(request, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("result", "result===" + result);
                if (result != null && result.length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        // getString throws JSONException when code or msg is missing, so such a
                        // reply gets logged and the follow mark is cleared again.
                        if (code != null && code.equals("S-00001")) {
                            // On the success code S-00001 the list is rebuilt from page one, so
                            // only the first page is shown afterwards and the follow state comes
                            // from the server.
                            page = 1;
                            dataBeanList.clear();
                            textVideoAdapter.notifyDataSetChanged();
                            initDate(type, page);
                        } else {
                            // Any other code clears the mark in advance and shows the server's msg
                            // text.
                            resetAttention(fkTearchid);
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An unparseable reply also clears the mark; an empty reply leaves the row
                        // marked as followed.
                        resetAttention(fkTearchid);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure clears the mark as well; cancel and finish do nothing here.
                resetAttention(fkTearchid);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Override
    protected void onResume() {
        // Reloads page one each time the screen comes back to the front, including its first
        // start, so states such as bought or followed changed on another screen show here.
        super.onResume();
        Log.i("onResume", "onResume");
        page = 1;
        dataBeanList.clear();
        textVideoAdapter.notifyDataSetChanged();
        initDate(type, page);
    }

    /**
     * Clears the followed mark on every row by this teacher, not just the tapped one. Example: if
     * three rows have fkTearchid 7, all three are reset to false and redrawn.
     */
    private void resetAttention(int fkTearchid) {
        for (TextLiveBean.DataBean bean : dataBeanList) {
            if (bean.getFkTearchid() == fkTearchid) {
                bean.setAttention(false);
            }
        }
        textVideoAdapter.notifyDataSetChanged();
    }

    /**
     * Attaches click handlers and creates the adapter over dataBeanList; onResume relies on
     * textVideoAdapter being set here first.
     */
    private void initListner() {
        tv_live_back.setOnClickListener(this);
        tvLive_list.setOnClickListener(this);
        tvLive_hot.setOnClickListener(this);
        liner_tv_live_teacher.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tvLiveVideo.setLayoutManager(layoutManager);
        // The adapter gets the list reference itself, which is why later clear and addAll calls
        // need only notifyDataSetChanged.
        textVideoAdapter = new TextVideoAdapter(context, dataBeanList);
        tvLiveVideo.setAdapter(textVideoAdapter);
        // Pull-to-refresh drops every row and asks for page 1 of the current tab.
        tv_live_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                dataBeanList.clear();
                textVideoAdapter.notifyDataSetChanged();
                initDate(type, page);
            }
        });
        tv_live_refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page; example: after pages 1 and 2 are shown, page
                // becomes 3 and its rows are appended.
                page++;
                initDate(type, page);
            }
        });
        // setChecked does not call the click listener, so this marks the list tab without a
        // request; onResume makes the first load.
        tvLive_list.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        // One handler for every view registered with this activity, told apart by view id.
        switch (v.getId()) {
            case R.id.tv_live_back:
                finish();
                break;
            case R.id.tvLive_list:
                // Switching tabs sets page and type before clearing, so the new request and the
                // stale-reply check in initDate both see the new tab.
                page = 1;
                type = 0;
                dataBeanList.clear();
                textVideoAdapter.notifyDataSetChanged();
                initDate(type, page);
                break;
            case R.id.tvLive_hot:
                page = 1;
                type = 1;
                dataBeanList.clear();
                textVideoAdapter.notifyDataSetChanged();
                initDate(type, page);
                break;
            case R.id.tv_dialog_call:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.tv_dialog_sure:
                buyTextLive();
                break;
            case R.id.liner_tv_live_teacher:
                // Here a stored user id counts only when above 0, while the follow handler checks
                // for -1.
                if (StoreUtils.getUserInfo(this) > 0) {
                    // Sets type 1 on the shared intent before opening Hothunt; the teacher-only
                    // login path is not accepted here.
                    intent.putExtra("type", 1);
                    intent.setClass(this, Hothunt.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, Login.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /*购买直播间*/
    private void buyTextLive() {
        Log.i("txtLiveId", "txtLiveId=" + txtLiveId);
        String url = StringUntils.getHostName() + "/purchase/txtlive/" + txtLiveId;
        RequestParams request = new RequestParams(url);
        request.addHeader("version", StringUntils.getVistion());
        request.addHeader("osType", "1");
        request.addHeader("token", "");
        request.addParameter("userId", StoreUtils.getUserInfo(context));
        request.addParameter("bills", bills);
        x.http().post(request, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        if (code != null && code.equals("S-00001")) {
                            intent.putExtra("txtId", txtId);
                            intent.putExtra("teacherFace", teacherFace);
                            intent.putExtra("title", titles);
                            intent.putExtra("fans", fans);
                            intent.putExtra("virtualnum", virtualnum);
                            intent.putExtra("isAttention", isAttention);
                            intent.putExtra("teacherName", teacherName);
                            intent.putExtra("teacherId", teacherId);
                            intent.putExtra("roomId", roomId);
                            intent.setClass(context, TextLiveFragment.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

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
        });

    }

    /**
     * Binds each room to a row of textlive_item and reports taps to the activity through two
     * callbacks: one for the row and one for the follow icon.
     */
    static class TextVideoAdapter extends RecyclerView.Adapter<TextVideoAdapter.MyHolder> {
        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        /**
         * Called with the adapter position of a tapped row; left null until the activity sets it,
         * and taps are then ignored.
         */
        private OnItemClickListener mListener;

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mListener = listener;
        }

        public interface OnClickListener {
            void onClick(int postion);
        }

        /**
         * Called with the position when a row's follow icon is tapped, separately from the row
         * tap.
         */
        private OnClickListener onClick;

        public void setOnClick(OnClickListener onClick) {
            this.onClick = onClick;
        }

        private Context context;
        private List<TextLiveBean.DataBean> dataBeanList;

        /**
         * Keeps the caller's list, not a copy, so getItemCount and binding always read the
         * activity's current rows.
         */
        public TextVideoAdapter(Context context, List<TextLiveBean.DataBean> dataBeanList) {
            this.context = context;
            this.dataBeanList = dataBeanList;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.textlive_item, null);
            MyHolder myHolder = new MyHolder(inflate);
            return myHolder;
        }

        @Override
        public void onBindViewHolder(MyHolder holder, final int position) {
            Glide.with(context).load(dataBeanList.get(position).getTeacherFaceUrl()).into(holder.iv_textLive_head);
            holder.tv_live_title.setText(dataBeanList.get(position).getTeacherName());
            holder.tv_live_time.setText(dataBeanList.get(position).getStartdate());
            holder.tv_live_fans.setText(dataBeanList.get(position).getFans() + "人关注");
            // isend 2 puts the living icon in front of the title; any other value shows the title
            // alone.
            int isend = dataBeanList.get(position).getIsend();
            if (isend == 2) {
                // The placeholder text exists only to carry the ImageSpan, which covers all four
                // of its characters so the icon is drawn in their place.
                SpannableString ss = new SpannableString("easy");
                Drawable drawable = context.getDrawable(R.mipmap.icon_living);
                // The drawable needs bounds before ImageSpan can draw it; its own intrinsic size
                // is used.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                ss.setSpan(imageSpan, 0, "easy".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.tv_live_body.setText(ss);
                // The HTML title is converted and added after a space to the right of the icon.
                holder.tv_live_body.append(" " + Html.fromHtml(dataBeanList.get(position).getTitle()));
            } else {
                holder.tv_live_body.setText(Html.fromHtml(dataBeanList.get(position).getTitle()));
            }
            // The follow icon reflects the row's attention flag, which the activity sets in
            // advance on tap and resetAttention may clear.
            boolean attention = dataBeanList.get(position).isAttention();
            if (attention) {
                holder.tv_live_image.setImageResource(R.mipmap.cource_btn_attetion_pre);
            } else {
                holder.tv_live_image.setImageResource(R.mipmap.cource_btn_attetion);
            }
            // The icon and the whole row get separate listeners, so a tap on the icon follows the
            // teacher.
            holder.tv_live_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClick != null) {
                        onClick.onClick(position);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so a clear followed by notifyDataSetChanged leaves the view
            // empty until initDate appends.
            return dataBeanList.size();
        }

        /**
         * Looks up the row's child views once, when the holder is created, so binding does not
         * search the layout again.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            RoundedImageView iv_textLive_head;
            TextView tv_live_title;
            TextView tv_live_time;
            TextView tv_live_fans;
            TextView tv_live_body;
            ImageView tv_live_image;

            public MyHolder(View itemView) {
                super(itemView);
                iv_textLive_head = itemView.findViewById(R.id.iv_textLive_head);
                tv_live_title = itemView.findViewById(R.id.tv_live_title);
                tv_live_time = itemView.findViewById(R.id.tv_live_time);
                tv_live_fans = itemView.findViewById(R.id.tv_live_fans);
                tv_live_body = itemView.findViewById(R.id.tv_live_body);
                tv_live_image = itemView.findViewById(R.id.tv_live_image);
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
