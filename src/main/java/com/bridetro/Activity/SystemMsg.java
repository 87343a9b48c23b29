/*
 * Shows two switchable lists for the signed-in user: a paged list of system messages in an
 * XRecyclerView and a list of private conversations in a plain RecyclerView. Both lists are
 * fetched with xUtils GET requests that carry the same version, osType, token and userId
 * parameters. The JSON is parsed with Gson and appended to lists owned by the activity, which the
 * adapters share by reference, then redrawn with notifyDataSetChanged. Tapping the tv_msg or
 * tv_private header swaps which list is visible, and the private list is reloaded each time it is
 * shown and on resume. Tapping a system message posts a read report and opens a screen chosen by
 * its message type, while tapping a conversation opens MsgListLetterActivity.
 */
package com.bridetro.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.bridetro.androidnetwork.R;
import com.bridetro.homebuttonactivity.HomeLiveActivity;
import com.bridetro.livetextbroadcast.HotkitActivity;
import com.bridetro.livetextbroadcast.TextLiveActivity;
import com.bridetro.model.MineMsgBean;
import com.bridetro.model.MsgBean;
import com.bridetro.newactivity.HotopinionActivity;
import com.bridetro.newactivity.MyproblemActivity;
import com.bridetro.newactivity.NewsAnswerActivity;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SystemMsg extends Activity implements View.OnClickListener {
    private XRecyclerView action_lv;
    /**
     * Last page requested from /message/list. It starts at 1, is raised by load-more, and is
     * lowered again if that page's request fails.
     */
    private int page = 1;
    private SystemAdapter SystemAdapter;
    /**
     * Shared Intent used for every launch from this screen, both by the private-list click
     * listener and by SystemAdapter's item clicks.
     */
    private Intent intent = new Intent();
    private Context context = this;
    /**
     * Backing list for SystemAdapter. The adapter holds this same reference, so appending here and
     * notifying is how new pages appear.
     */
    private List<MsgBean.DataBean> data = new ArrayList<>();
    /**
     * Backing list for PrivateMsgAdapter, shared by reference in the same way as data.
     */
    private List<MineMsgBean.DataBean> beanList = new ArrayList<>();
    private RecyclerView xIv_private;
    private ImageButton msg_ibt;
    private TextView tv_msg;
    private TextView tv_private;
    private PrivateMsgAdapter msgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.systemmsg);
        // Makes the layout respect system window insets and tints the status bar; the ImmersionBar
        // is released in onDestroy.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(org.dync.giftlibrary.R.color.red).init();
        init();

    }

    //系统消息
    private void initDate(final int currentPage) {
        // Requests page currentPage of system messages. On success the page is appended to data,
        // so callers starting over from page 1 must clear data first, as onRefresh does.
        String host = StringUntils.getHostName() + "/message/list";
        RequestParams requestParams = new RequestParams(host);
        requestParams.addParameter("version", StringUntils.getVistion());
        requestParams.addParameter("osType", "1");
        requestParams.addParameter("token", "");
        requestParams.addParameter("userId", StoreUtils.getUserInfo(this));
        requestParams.addParameter("currentPage", currentPage);
        x.http().get(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty body is skipped and the list stays unchanged; a non-empty body is
                // parsed as MsgBean JSON.
                if (result != null && result.length() > 0) {
                    MsgBean msgBean = new Gson().fromJson(result, MsgBean.class);
                    data.addAll(msgBean.getData());
                    SystemAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("result", "message list load failed", ex);
                // Undoes the load-more increment so the next load-more asks for the same page
                // again. If page 3 fails while page is 3, page goes back to 2 and the next
                // onLoadMore requests 3. A failed first page, or a response for a page that page
                // has already moved past, leaves page alone.
                if (currentPage > 1 && page == currentPage) {
                    page--;
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so the pull-to-refresh and load-more
                // indicators stop whatever the outcome.
                action_lv.refreshComplete();
                action_lv.loadMoreComplete();
            }

            @Override
            public boolean onCache(String result) {
                // Returning false means the cached copy is not trusted, so the request still goes
                // to the network and its response reaches onSuccess.
                return false;
            }
        });
    }


    //初始化控件
    private void init() {
        // The back button and both header tabs all route to onClick below.
        msg_ibt = findViewById(R.id.msg_ibt);
        msg_ibt.setOnClickListener(this);
        action_lv = findViewById(R.id.action_lv);
        tv_msg = findViewById(R.id.tv_msg);
        tv_msg.setOnClickListener(this);
        tv_private = findViewById(R.id.tv_private);
        tv_private.setOnClickListener(this);
        xIv_private = findViewById(R.id.xIv_private);

        //系统消息
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        action_lv.setLayoutManager(layoutManager);
        //设置样式
        action_lv.setLoadingMoreProgressStyle(7);
        //适配器
        SystemAdapter = new SystemAdapter(context, data);
        action_lv.setAdapter(SystemAdapter);
        //下拉刷新
        action_lv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1. The list is cleared and redrawn empty before the
                // request, so the new first page is not appended after the old rows.
                page = 1;
                data.clear();
                SystemAdapter.notifyDataSetChanged();
                initDate(page);
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request; onError lowers it again if this page fails.
                page++;
                initDate(page);
            }
        });
        //私聊列表
        LinearLayoutManager layoutm = new LinearLayoutManager(this);
        layoutm.setOrientation(LinearLayoutManager.VERTICAL);
        xIv_private.setLayoutManager(layoutm);
        msgAdapter = new PrivateMsgAdapter(context, beanList);
        xIv_private.setAdapter(msgAdapter);
        // Only the system list is loaded at start. The private list is fetched when its tab is
        // tapped, or on resume while that list is visible.
        initDate(1);
        tv_msg.performLongClick();

        // Set after the adapter is attached but while beanList is still empty. Rows are only bound
        // once getPriviteList fills the list, so every bound row gets this listener.
        msgAdapter.setOnItemClickListener(new PrivateMsgAdapter.setOnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                if (intent == null) {
                    intent = new Intent();
                }
                intent.putExtra("nickname", beanList.get(position).getSendUserName());
                // The conversation's receiverId is sent under both the teacherId and receiverId
                // keys.
                intent.putExtra("teacherId", beanList.get(position).getReceiverId());
                intent.putExtra("conversationId", beanList.get(position).getConversationId());
                intent.putExtra("receiverId", beanList.get(position).getReceiverId());
                intent.putExtra("sendUserId", beanList.get(position).getSendUserId());
                intent.setClass(SystemMsg.this, MsgListLetterActivity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the private list when it is the visible one, for example when coming back from a
        // conversation, and re-applies the private tab's colors. The list is cleared first because
        // getPriviteList appends.
        if (xIv_private.getVisibility() == View.VISIBLE) {
            tv_msg.setTextColor(Color.parseColor("#e1827d"));
            tv_private.setTextColor(0xffffffff);
            action_lv.setVisibility(View.GONE);
            xIv_private.setVisibility(View.VISIBLE);
            beanList.clear();
            getPriviteList();
        }
    }

    private void getPriviteList() {
        String host = StringUntils.getHostName() + "/letter/getLetterList";
        RequestParams requestParams = new RequestParams(host);
        requestParams.addParameter("version", StringUntils.getVistion());
        requestParams.addParameter("osType", "1");
        requestParams.addParameter("token", "");
        requestParams.addParameter("userId", StoreUtils.getUserInfo(this));
        // isTeacher is 1 only when a positive teacher id is stored; otherwise it is 0.
        if (StoreUtils.getTeacherId(context) <= 0) {
            requestParams.addParameter("isTeacher", 0);
        } else {
            requestParams.addParameter("isTeacher", 1);
        }
        Log.i("result", "resultAAA==" + requestParams.toString());
        x.http().get(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("result", "resultBBB==" + result);
                // Results are appended to beanList. Both callers clear it first, so each load
                // replaces the list.
                if (result != null && result.length() > 0) {
                    MineMsgBean mineMsgBean = new Gson().fromJson(result, MineMsgBean.class);
                    List<MineMsgBean.DataBean> data = mineMsgBean.getData();
                    beanList.addAll(data);
                    msgAdapter.notifyDataSetChanged();
                }
            }

            // A failed load leaves beanList as the caller left it, which is empty after the clear
            // in both callers.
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

    //点击事件
    @Override
    public void onClick(View v) {
        // Each tab colors itself white and the other #e1827d, then shows its own list and hides
        // the other. Only the private tab triggers a reload; the system list keeps its loaded
        // pages until it is pulled to refresh.
        switch (v.getId()) {
            case R.id.msg_ibt:
                finish();
                break;
            case R.id.tv_msg:
                tv_private.setTextColor(Color.parseColor("#e1827d"));
                tv_msg.setTextColor(0xffffffff);
                action_lv.setVisibility(View.VISIBLE);
                xIv_private.setVisibility(View.GONE);
                break;
            case R.id.tv_private:
                tv_msg.setTextColor(Color.parseColor("#e1827d"));
                tv_private.setTextColor(0xffffffff);
                action_lv.setVisibility(View.GONE);
                xIv_private.setVisibility(View.VISIBLE);
                beanList.clear();
                getPriviteList();
                break;
        }
    }

    //查看消息
    private void ReadMsgDate(int messageId) {
        // Reports message messageId as read by a POST with the id in the path. The response is not
        // used, and the item's local read flag is not changed here.
        String host = StringUntils.getHostName() + "/message/message_num/" + messageId;
        RequestParams requestParams = new RequestParams(host);
        requestParams.addParameter("version", StringUntils.getVistion());
        requestParams.addParameter("osType", "1");
        requestParams.addParameter("token", "");
        requestParams.addParameter("userId", StoreUtils.getUserInfo(this));
        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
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

    //系统消息(展示消息列表)
    class SystemAdapter extends RecyclerView.Adapter<SystemAdapter.MyHolder> {
        private Context context;
        private List<MsgBean.DataBean> data;

        /**
         * Keeps the list reference it is given, so changes to the activity's data show after
         * notifyDataSetChanged. Being an inner class, it can call ReadMsgDate and startActivity
         * and use the activity's shared intent.
         */
        public SystemAdapter(Context context, List<MsgBean.DataBean> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.system_msg_item, parent, false);
            MyHolder myHolder = new MyHolder(view);
            return myHolder;
        }

        @Override
        public void onBindViewHolder(MyHolder holder, final int position) {
            //显示内容
            holder.tv_system_content.setText(data.get(position).getBody());
            //显示时间
            holder.tv_system_time.setText(data.get(position).getInsertDate());
            //显示查看
            if (data.get(position).isRead()) {
                // Read messages get a gray tv_system_look label and unread ones a pink one. Both
                // branches set the color because holders are reused across rows.
                holder.tv_system_look.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.tv_system_look.setTextColor(Color.parseColor("#FF4081"));
            }
            //点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The read report is sent before navigating, for every message type.
                    ReadMsgDate(data.get(position).getId());
                    //根据消息类型  跳转界面
                    int messageType = data.get(position).getMessageType();
                    // messageType picks the destination. 0 and 4 open MyproblemActivity, and 1
                    // opens NewsAnswerActivity with askId set to objectId. 2 opens
                    // HomeLiveActivity, and 3 opens HotopinionActivity with id set to objectId. 5
                    // opens TextLiveActivity, while 6 and 7 open HotkitActivity. Any other value
                    // only sends the read report.
                    if (messageType == 0) {
                        intent.setClass(context, MyproblemActivity.class);
                        startActivity(intent);
                    }
                    if (messageType == 1) {
                        intent.putExtra("askId", data.get(position).getObjectId());
                        intent.setClass(context, NewsAnswerActivity.class);
                        startActivity(intent);
                    }
                    if (messageType == 2) {
                        intent.setClass(context, HomeLiveActivity.class);
                        startActivity(intent);
                    }
                    if (messageType == 3) {
                        intent.putExtra("id", data.get(position).getObjectId());
                        intent.setClass(context, HotopinionActivity.class);
                        startActivity(intent);
                    }
                    if (messageType == 4) {
                        intent.setClass(context, MyproblemActivity.class);
                        startActivity(intent);
                    }
                    if (messageType == 5) {
                        intent.setClass(context, TextLiveActivity.class);
                        startActivity(intent);
                    }
                    if (messageType == 6) {
                        intent.setClass(context, HotkitActivity.class);
                        startActivity(intent);
                    }
                    if (messageType == 7) {
                        intent.setClass(context, HotkitActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so the count follows whatever the activity has appended or
            // cleared.
            return data.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView tv_system_content;
            TextView tv_system_time;
            TextView tv_system_look;

            public MyHolder(View itemView) {
                super(itemView);
                tv_system_content = itemView.findViewById(R.id.tv_system_content);
                tv_system_time = itemView.findViewById(R.id.tv_system_time);
                tv_system_look = itemView.findViewById(R.id.tv_system_look);
            }
        }
    }

    /**
     * Static, so it cannot reach the activity. Row taps are passed out through the listener with
     * the row's position, and the activity looks the item up in beanList.
     */
    static class PrivateMsgAdapter extends RecyclerView.Adapter<PrivateMsgAdapter.holder> {

        private Context context;
        private List<MineMsgBean.DataBean> dataBeanList;
        private setOnItemClickListener mListener;

        /**
         * Must be set before rows are bound; rows bound while no listener is set get no click
         * handler.
         */
        public void setOnItemClickListener(setOnItemClickListener Listener) {
            this.mListener = Listener;
        }

        @Override
        public int getItemCount() {
            return dataBeanList.size();
        }

        public PrivateMsgAdapter(Context context, List<MineMsgBean.DataBean> dataBeanList) {
            this.context = context;
            this.dataBeanList = dataBeanList;
        }

        @Override
        public holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.system_list_item, parent, false);
            return new holder(view);
        }

        @Override
        public void onBindViewHolder(holder holder, final int position) {
            holder.system_title.setText(dataBeanList.get(position).getSendUserName());
            // Loads the sender's avatar center-cropped and shows the rentou drawable if loading
            // fails.
            Glide.with(context).load(dataBeanList.get(position).getSendUserFace()).
                    centerCrop().
                    error(R.drawable.rentou).
                    into(holder.system_head);

            holder.system_content.setText(dataBeanList.get(position).getMsg());
            int userUnReadNum = dataBeanList.get(position).getUserUnReadNum();

            int unReadNum = dataBeanList.get(position).getUnReadNum();
            // The badge count depends on the item's isTeacher flag: userUnReadNum when it is true
            // and unReadNum when it is false. A count of 0 hides the badge, and any other count is
            // shown as text, so 3 shows "3". Visibility is set in every branch because holders are
            // recycled.
            if (dataBeanList.get(position).isTeacher()) {
                if (userUnReadNum == 0) {
                    holder.system_num.setVisibility(View.GONE);
                } else {
                    holder.system_num.setText(userUnReadNum + "");
                    holder.system_num.setVisibility(View.VISIBLE);
                }
            } else {
                if (unReadNum==0){
                    holder.system_num.setVisibility(View.GONE);
                }else {
                    holder.system_num.setText(unReadNum + "");
                    holder.system_num.setVisibility(View.VISIBLE);
                }

            }

            // The send time is formatted by TimeUtils.getMM_dd before display.
            holder.tv_system_send_time.setText(TimeUtils.getMM_dd(dataBeanList.get(position).getSendTime()));

            if (mListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.OnItemClickListener(position);
                    }
                });
            }
        }

        /**
         * Callback through which the activity receives the tapped row's adapter position.
         */
        public interface setOnItemClickListener {
            void OnItemClickListener(int position);
        }

        /**
         * Caches the row's views once per inflated item so binding does not repeat findViewById.
         */
        class holder extends RecyclerView.ViewHolder {
            CircleImageView system_head;
            TextView system_title, system_content, system_num, tv_system_send_time;

            public holder(View itemView) {
                super(itemView);
                system_head = itemView.findViewById(R.id.system_head);
                system_title = itemView.findViewById(R.id.system_title);
                system_content = itemView.findViewById(R.id.system_content);
                system_num = itemView.findViewById(R.id.system_num);
                tv_system_send_time = itemView.findViewById(R.id.tv_system_send_time);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up in onCreate for this activity.
        ImmersionBar.with(this).destroy();
    }
}
