/*
 * Shows a private-message conversation, keeps it current by polling a server, and posts new
 * messages from an input box. onCreate reads the conversation and both party ids from the
 * launching Intent, builds the views and binds the adapter to the shared dataBeans list. It then
 * fetches once and, if a conversation id exists, keeps polling through handler and runnable. Each
 * batch is appended to dataBeans and advances lastTime, so the next request asks only for what
 * follows. Sending does not add to the list; a sent message appears only once a later poll returns
 * it.
 */
package com.bridetro.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.ChatMsgBean;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.utils.TimeUtils;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MsgListLetterActivity extends Activity implements View.OnClickListener {

    /**
     * The activity itself, passed to StoreUtils, Toast and the adapter below.
     */
    private Context context = this;
    private ImageButton letter_back;
    private ListView tvLive_letter_lv;
    private TextView tv_teacher_name;
    private Button btn_letter_send;
    private EditText edt_letter_msg;
    private TeacherLetterAdapter letterAdapter;
    private int teacherId;
    private String nickname;//老师名字
    private String conversationId;//会话id
    /**
     * Defaults to -1 when the Intent carries no such extra, as do teacherId and sendUserId.
     */
    private int receiverId;//接受者id，可能是老师id，可能是学生id
    private int sendUserId;//发送者id
    /**
     * The adapter holds this same list instance, so appending here followed by
     * notifyDataSetChanged is all the display needs.
     */
    private List<ChatMsgBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Empty until the first non-empty batch arrives; then it holds the converted send time of the
     * newest message.
     */
    private String lastTime = "";

    private Handler handler = new Handler();
    /**
     * Polls forever once started; only removeCallbacks in onDestroy or the back button stops it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Rescheduling before the fetch keeps a 4-second cadence however long the request
            // takes, so slow responses can overlap with the next request.
            handler.postDelayed(this, 4000);
            GetNewsMsg();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_letter_activity);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(org.dync.giftlibrary.R.color.red).init();
        ApkUtil.initActivity(this);

        teacherId = getIntent().getIntExtra("teacherId", -1);
        nickname = getIntent().getStringExtra("nickname");
        conversationId = getIntent().getStringExtra("conversationId");
        receiverId = getIntent().getIntExtra("receiverId", -1);
        sendUserId = getIntent().getIntExtra("sendUserId", -1);

        initView();//初始化控件
        initListner();//绑定事件
        // Must run before any GetNewsMsg response is handled, because onSuccess uses
        // letterAdapter.
        initDate();//初始化数据
        GetNewsMsg();
        if (conversationId != null && conversationId.length() > 0) {//有记录
            // Without a conversation id only the single fetch above runs; otherwise polling starts
            // after 2 seconds and repeats every 4 seconds.
            handler.postDelayed(runnable, 2000);
        }
    }

    //查询这段conversationId最新的记录
    private void GetNewsMsg() {
        String url = StringUntils.getHostName() + "/letter/getLateMsg";
        RequestParams params = new RequestParams(url);
        params.addParameter("version", StringUntils.getVistion());//版本号
        params.addParameter("osType", "1");
        params.addParameter("token", "");
        params.addParameter("conversationId", conversationId);//会话id
        params.addParameter("lastTime", lastTime);
        // Shadows the field; this value comes from stored preferences, not the Intent.
        int teacherId = StoreUtils.getTeacherId(context);
        StoreUtils.getUserInfo(this);
        // Only exactly -1 counts as a student here, while sendPrivateMsg treats any value up to 0
        // as a student, so a stored 0 takes different branches in the two methods.
        if (teacherId == -1) {
            params.addParameter("isTeacher", 0);
            params.addParameter("userId", StoreUtils.getUserInfo(context));//用户id
        } else {
            params.addParameter("isTeacher", 1);
            params.addParameter("userId", StoreUtils.getTeacherId(context));//老师用户id
        }
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                // Returning false means the cached copy is not used in place of the network
                // response.
                return false;
            }

            @Override
            public void onSuccess(String s) {
                if (s != null && s.length() > 0) {
                    Gson gson = new Gson();
                    ChatMsgBean chatMsgBean = gson.fromJson(s, ChatMsgBean.class);
                    List<ChatMsgBean.DataBean> data = chatMsgBean.getData();
                    // An empty or missing data array changes nothing, so lastTime stays put and
                    // the same query repeats on the next tick.
                    if (data != null && data.size() > 0) {
                        dataBeans.addAll(data);
                        // Takes the send time of the list's final element, which is the last item
                        // of the batch just added; with 3 old items and 2 new ones that is index
                        // 4.
                        lastTime = "" + TimeUtils.getStringToDate(dataBeans.get(dataBeans.size() - 1).getSendTime());
                        letterAdapter.notifyDataSetChanged();
                        // Scrolls to the newest row after each non-empty batch.
                        tvLive_letter_lv.setSelection(letterAdapter.getCount() - 1);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //发送私信
    private void sendPrivateMsg(String msg) {
        String url = StringUntils.getHostName() + "/letter/sendMessage";
        RequestParams params = new RequestParams(url);
        params.addParameter("version", StringUntils.getVistion());//版本号
        params.addParameter("osType", "1");
        params.addParameter("token", "");
        int teacherId = StoreUtils.getTeacherId(context);
        // The two ids go to userId or teacherUserId depending on this branch, so the server always
        // receives the teacher side under teacherUserId.
        if (teacherId <= 0) {//学生
            params.addParameter("isTeacher", 0);
            params.addParameter("userId", receiverId);
            params.addParameter("teacherUserId", sendUserId);
        } else {
            params.addParameter("isTeacher", 1);
            params.addParameter("userId", sendUserId);
            params.addParameter("teacherUserId", receiverId);
        }
        params.addParameter("conversationId", conversationId);//会话id
        params.addParameter("msg", msg);//消息内容
        // Logs every parameter, including the message text.
        Log.i("result", "params=" + params.toString());
        x.http().post(params, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("result", "发送私信消息result=" + result);
                if (result != null && result.length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws JSONException if either key is absent; the catch below
                        // then skips both the toast and the clear.
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        // The server's msg is shown whether the send succeeded or not.
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        // Only this code clears the input, so after a failure the text stays for
                        // another try.
                        if (code != null && code.equals("S-00001")) {//成功
                            edt_letter_msg.setText("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Network or HTTP failure; the typed text is left in the box.
                Toast.makeText(context, "发送失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void initView() {
        letter_back = findViewById(R.id.letter_back);
        tvLive_letter_lv = findViewById(R.id.tvLive_letter_lv);
        btn_letter_send = findViewById(R.id.btn_letter_send);
        edt_letter_msg = findViewById(R.id.edt_letter_msg);
        tv_teacher_name = findViewById(R.id.tv_teacher_name);
        tv_teacher_name.setText(nickname);
    }

    private void initListner() {
        letter_back.setOnClickListener(this);
        btn_letter_send.setOnClickListener(this);
    }

    private void initDate() {
        // Receives dataBeans itself, not a copy, which is what lets GetNewsMsg refresh the view by
        // mutating the list.
        letterAdapter = new TeacherLetterAdapter(context, dataBeans);
        tvLive_letter_lv.setAdapter(letterAdapter);
    }

    /**
     * Renders each message as a right-hand bubble when its sender is the stored current user and a
     * left-hand bubble otherwise.
     */
    class TeacherLetterAdapter extends BaseAdapter {
        private Context context;
        private List<ChatMsgBean.DataBean> beanList;

        public TeacherLetterAdapter(Context context, List<ChatMsgBean.DataBean> dataBeans) {
            this.context = context;
            this.beanList = dataBeans;
        }

        @Override
        public int getCount() {
            // Reads the shared list live, so the count follows appends made by GetNewsMsg.
            return beanList.size();
        }

        @Override
        public Object getItem(int i) {
            return beanList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // The recycled view is ignored and a fresh layout is inflated for every row, since the
            // two row types use different layouts.
            View v = null;
            int sendUserId = beanList.get(i).getSendUserId();
            // Ownership is decided by comparing the message sender against the stored user info
            // id, not against the teacher id fetched on the next line.
            int userInfo = StoreUtils.getUserInfo(context);
            StoreUtils.getTeacherId(context);
            if (sendUserId == userInfo) {//自己
                v = LayoutInflater.from(context).inflate(R.layout.letter_chat_right, viewGroup, false);
                TextView tv_letter_left_right = v.findViewById(R.id.tv_letter_left_right);
                TextView letter_tv_time = v.findViewById(R.id.letter_tv_time);
                letter_tv_time.setText(beanList.get(i).getSendTime());
                TextView letter_tv_name = v.findViewById(R.id.letter_tv_name);
                // The user's own rows take name and avatar from local storage rather than from the
                // message.
                letter_tv_name.setText(StoreUtils.getUserDate(context));//名字
                tv_letter_left_right.setText(beanList.get(i).getMsg());//内容
                CircleImageView letter_tv_head = v.findViewById(R.id.letter_tv_head);
                Glide.with(context).load(StoreUtils.getUserface(context)).centerCrop().error(R.drawable.rentou).into(letter_tv_head);
            } else {//老师、助教、或者其它用户
                v = LayoutInflater.from(context).inflate(R.layout.letter_chat_left, viewGroup, false);
                TextView tv_letter_left_chat = v.findViewById(R.id.tv_letter_left_chat);
                tv_letter_left_chat.setText(beanList.get(i).getMsg());//内容
                CircleImageView letter_left_head = v.findViewById(R.id.letter_left_head);
                // Other senders' avatar and name come from the message itself; a failed image load
                // falls back to the default head drawable.
                Glide.with(context).load(beanList.get(i).getSendUserFace()).centerCrop().error(R.drawable.rentou).into(letter_left_head);
                TextView letter_left_name = v.findViewById(R.id.letter_left_name);
                letter_left_name.setText(beanList.get(i).getSendUserName());//名字
                TextView letter_left_time = v.findViewById(R.id.letter_left_time);
                letter_left_time.setText(beanList.get(i).getSendTime());//时间
            }
            return v;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Stops the self-rescheduling poll so it does not keep firing after the activity is gone.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.letter_back) {//退出登录
            // Polling is stopped before finishing so no fetch is scheduled after leaving.
            handler.removeCallbacks(runnable);
            finish();
            // Logout is requested after finish and its result is only logged on success.
            TIMManager.getInstance().logout(new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onSuccess() {
                    Log.i("login", "logout===");
                }
            });
        } else if (id == R.id.btn_letter_send) {
            // Trimming makes whitespace-only input count as empty, which shows the warning instead
            // of sending.
            String trim = edt_letter_msg.getText().toString().trim();
            if (trim != null && trim.length() > 0) {
                sendPrivateMsg(trim);
            } else {
                Toast.makeText(context, "消息不能为空", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
