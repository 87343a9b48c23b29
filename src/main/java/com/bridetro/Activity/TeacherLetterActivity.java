/*
 * Runs a private chat between the signed-in user and a teacher, showing messages in a list bound
 * to the shared dataBeans list. onCreate reads the teacher id and nickname from the intent, wires
 * up the views, and asks the server for a conversation id. Once a non-empty id arrives, a Handler
 * runnable polls for newer messages every 3 seconds, after a first 2-second delay. Each poll sends
 * lastTime, appends what comes back, and moves lastTime and receiverId forward. Sending posts the
 * typed text, and a matching result code triggers an immediate fetch. Polling stops on the back
 * button or in onDestroy.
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TeacherLetterActivity extends Activity implements View.OnClickListener {
    private ImageButton letter_back;
    private TeacherLetterAdapter letterAdapter;
    /**
     * Captured at construction, so the adapter and Toasts get the Activity itself.
     */
    private Context context = this;
    private ListView tvLive_letter_lv;
    private Button btn_letter_send;
    private EditText edt_letter_msg;
    /**
     * The one message list; the adapter holds this same reference, so appends show after
     * notifyDataSetChanged.
     */
    private List<ChatMsgBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Advanced only by an accepted fetch, and compared with the value each request captured when
     * it was sent.
     */
    private String lastTime = "";
    private Handler handler = new Handler();
    private int teacherId;
    private String conversationId;
    /**
     * The other party of the newest message, used as teacherUserId when sending.
     */
    private int receiverId;
    private TextView tv_teacher_name;
    private String nickname;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_letter_activity);

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(org.dync.giftlibrary.R.color.red).init();
        ApkUtil.initActivity(this);
        // Falls back to -1 when the extra is missing.
        teacherId = getIntent().getIntExtra("teacherId", -1);
        nickname = getIntent().getStringExtra("nickname");

        // Order matters: nickname is read before initView sets the title, and initDate needs the
        // ListView that initView finds.
        initView();

        initListner();

        initDate();

        startChatMsg();
    }

    /**
     * 获取新消息
     */
    private void GetNewsMsg() {
        String url = StringUntils.getHostName() + "/letter/getLateMsg";
        // Snapshot of lastTime for this request, checked again when the response arrives.
        final String requestTime = lastTime;
        RequestParams params = new RequestParams(url);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        params.addParameter("token", "");
        params.addParameter("conversationId", conversationId);
        params.addParameter("lastTime", lastTime);
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        // A stored teacher id of -1 marks the user as a student (isTeacher 0), any other value as
        // a teacher (1).
        if (StoreUtils.getTeacherId(context) == -1){
            // 学生
            params.addParameter("isTeacher", 0);

        }else{
            //老师
            params.addParameter("isTeacher", 1);
        }


        Log.i("result", "获取新消息URL=" + params.toString());
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false tells xUtils not to accept a cached result, so the network
                // response is used.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("result", "获取新消息result=" + result);
                if (result != null && result.length() > 0) {
                    ChatMsgBean chatMsgBean = new Gson().fromJson(result, ChatMsgBean.class);
                    List<ChatMsgBean.DataBean> list = chatMsgBean.getData();
                    // Appends only if lastTime has not moved since the request left. Example: a
                    // poll and the fetch after a send both go out with lastTime "A"; the first
                    // reply moves it to "B", so the second sees "A" != "B" and is dropped instead
                    // of duplicating rows.
                    if (list != null && list.size() > 0 && requestTime.equals(lastTime)) {
                        dataBeans.addAll(list);

                        ChatMsgBean.DataBean last = dataBeans.get(dataBeans.size() - 1);
                        // If the current user sent the newest message, the other party is its
                        // receiver; otherwise it is its sender.
                        receiverId = last.getSendUserId() == StoreUtils.getUserInfo(context) ? last.getReceiverId() : last.getSendUserId();
                        // Next poll starts from the newest message's send time, passed through
                        // TimeUtils.getStringToDate and turned back into a string.
                        lastTime = TimeUtils.getStringToDate(dataBeans.get(dataBeans.size() - 1).getSendTime()) + "";

                        letterAdapter.notifyDataSetChanged();
                        // Scrolls to the last row so the newest message is visible.
                        tvLive_letter_lv.setSelection(letterAdapter.getCount() - 1);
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
     * 发送私信消息
     */
    private void sendPrivateMsg(String msg) {
        String url = StringUntils.getHostName() + "/letter/sendMessage";
        RequestParams params = new RequestParams(url);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        params.addParameter("token", "");
        // Always sent as "0" here, unlike the fetch, which derives it from the stored teacher id.
        params.addParameter("isTeacher", "0");
        params.addParameter("teacherUserId", receiverId);
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        params.addParameter("conversationId", conversationId);
        params.addParameter("msg", msg);
        Log.i("result", "params=" + params.toString());

        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Log.i("result", "发送私信消息result=" + result);
                if (result != null && result.length() > 0) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        // getString throws if either key is absent; the catch then only prints the
                        // trace, so no Toast is shown.
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        // The server's msg is shown whatever the code is.
                        Toast.makeText(TeacherLetterActivity.this.context, msg, Toast.LENGTH_SHORT).show();
                        // Only on this code is the input cleared and a fetch started, so the sent
                        // message appears without waiting for the next poll.
                        if (code != null && code.equals("S-00001")) {
                            edt_letter_msg.setText("");
                            GetNewsMsg();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(TeacherLetterActivity.this, "发送失败", Toast.LENGTH_SHORT).show();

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
     * 发起聊天的
     *
     */
    private void startChatMsg() {
        String url = StringUntils.getHostName() +"/letter/startChat";
        RequestParams params = new RequestParams(url);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        params.addParameter("token", "");
        params.addParameter("teacherId", teacherId);
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);

                        // The conversation id comes from the "data" field; every later fetch and
                        // send uses it.
                        conversationId = jsonObject.getString("data");
                        // Polling starts only with a non-empty id; otherwise no messages are ever
                        // fetched on this screen.
                        if (conversationId != null && conversationId.length() > 0) {
                            // First poll after 2 seconds; the runnable then keeps itself going.
                            handler.postDelayed(runnable, 2000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                Log.i("result", "发起聊天result=" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(TeacherLetterActivity.this, "发起聊天失败", Toast.LENGTH_SHORT).show();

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
     * Reposts itself before fetching, so the 3-second cycle goes on whatever the request does;
     * only removeCallbacks ends it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //每隔3秒，就要让Runnable运行一次
            handler.postDelayed(this, 3000);
            //拉取新消息
            GetNewsMsg();
        }
    };

    /**
     * Looks up the views and sets the title from the nickname read in onCreate.
     */
    private void initView() {
        letter_back = (ImageButton) findViewById(R.id.letter_back);
        tvLive_letter_lv = (ListView) findViewById(R.id.tvLive_letter_lv);
        btn_letter_send = (Button) findViewById(R.id.btn_letter_send);
        edt_letter_msg = (EditText) findViewById(R.id.edt_letter_msg);
        tv_teacher_name = (TextView) findViewById(R.id.tv_teacher_name);
        tv_teacher_name.setText(nickname);

    }

    private void initListner() {
        letter_back.setOnClickListener(this);
        btn_letter_send.setOnClickListener(this);

    }

    /**
     * Binds the adapter to dataBeans, which starts empty until the first accepted fetch.
     */
    private void initDate() {
        letterAdapter = new TeacherLetterAdapter(context, dataBeans);

        tvLive_letter_lv.setAdapter(letterAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status bar setup made with ImmersionBar in onCreate.
        ImmersionBar.with(this).destroy();
        // Stops the poll loop; without this the Handler would keep calling GetNewsMsg after the
        // screen is gone.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.letter_back:

                // Stops polling before finishing; onDestroy removes the same callback again.
                handler.removeCallbacks(runnable);
                finish();
                break;
            case R.id.btn_letter_send:

                String msg = edt_letter_msg.getText().toString().trim();

                // A trimmed message of only whitespace is empty, so it is rejected with a Toast
                // instead of being sent.
                if (msg != null && msg.length() > 0) {
                    sendPrivateMsg(msg);
                }else{
                    Toast.makeText(context, "消息不能为空", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * Shows each message as a row, choosing the side by who sent it; it reads from the list it was
     * given and keeps no copy.
     */
    class TeacherLetterAdapter extends BaseAdapter {

        private List<ChatMsgBean.DataBean> beanList;
        private Context context;

        public TeacherLetterAdapter(Context context, List<ChatMsgBean.DataBean> beanList) {
            this.context = context;
            this.beanList = beanList;
        }

        @Override
        public int getCount() {
            return beanList.size();
        }

        @Override
        public Object getItem(int position) {
            return beanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View inflate = null;

            // A message is shown on the right layout when its sender id matches the stored user
            // id; all other messages use the left layout.
            if (beanList.get(position).getSendUserId() == StoreUtils.getUserInfo(context)) {
                inflate = LayoutInflater.from(context).inflate(R.layout.letter_chat_right, parent, false);

                TextView tv_letter_left_right = (TextView) inflate.findViewById(R.id.tv_letter_left_right);
                TextView letter_tv_time = (TextView) inflate.findViewById(R.id.letter_tv_time);
                TextView letter_tv_name = (TextView) inflate.findViewById(R.id.letter_tv_name);
                letter_tv_time.setText(beanList.get(position).getSendTime());

                letter_tv_name.setText(beanList.get(position).getSendUserName());
                tv_letter_left_right.setText(beanList.get(position).getMsg());
                CircleImageView letter_tv_head = (CircleImageView) inflate.findViewById(R.id.letter_tv_head);

                // Loads the sender's avatar, cropped to fill the circle, and falls back to a
                // default drawable if loading fails.
                Glide.with(context)
                        .load(beanList.get(position).getSendUserFace())
                        .centerCrop()
                        .error(R.drawable.rentou)
                        .into(letter_tv_head);

            } else {
                // The left layout shows the same text, avatar, name and time fields under its own
                // view ids.
                inflate = LayoutInflater.from(context).inflate(R.layout.letter_chat_left, parent, false);
                TextView tv_letter_left_chat = (TextView) inflate.findViewById(R.id.tv_letter_left_chat);
                tv_letter_left_chat.setText(beanList.get(position).getMsg());

                CircleImageView letter_left_head = (CircleImageView) inflate.findViewById(R.id.letter_left_head);
                Glide.with(context)
                        .load(beanList.get(position).getSendUserFace())
                        .centerCrop()
                        .error(R.drawable.rentou)
                        .into(letter_left_head);

                TextView letter_left_name = (TextView) inflate.findViewById(R.id.letter_left_name);
                letter_left_name.setText(beanList.get(position).getSendUserName());
                TextView letter_left_time = (TextView) inflate.findViewById(R.id.letter_left_time);
                letter_left_time.setText(beanList.get(position).getSendTime());

            }

            return inflate;
        }
    }


}
