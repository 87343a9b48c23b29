/*
 * Runs the chat panel of a text live room on Tencent IM, with HTTP calls for profile and history.
 * joinLive logs in, joins the group, opens its conversation and registers a listener that turns
 * incoming group messages into MsgObject rows. getHistroyMsg and getMyInfo fetch past messages and
 * the sender's own face and nickname. Incoming, historical and locally sent messages all land in
 * the one msgObjects list, which the inner adapter reads directly. Group membership follows the
 * lifecycle: it is quit in onStop, onDestroy and on back, and re-applied in onStart once a
 * conversation exists.
 */
package com.bridetro.two_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.bridetro.Activity.Login;
import com.bridetro.Live.MsgObject;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.HistroyMsgBean;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.utils.TimeUtils;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMUser;
import com.tencent.TIMUserStatusListener;
import com.tencent.TIMValueCallBack;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Fragment that lists live-room chat messages and sends new ones from the input box to the joined
 * IM group.
 */
public class TextLiveInteractFragment extends Fragment {

    private View view;
    private ListView tvLive_interact_lv;
    private EditText edt_chat;
    private Button send_btn;
    /**
     * Shared with TvInteracAdapter by reference, so every add or clear here shows up after
     * notifyDataSetChanged; it is emptied once it holds more than 200 rows.
     */
    private List<MsgObject> msgObjects = new ArrayList<>();
    private TvInteracAdapter tvInteracAdapter;
    private ImageView tv_live_back;
    /**
     * Read from the "roomId" argument (default ""); it is both the group to join and quit and the
     * peer that incoming messages must match.
     */
    private String groupId;
    private TIMManager instance;
    private TIMGroupManager groupManager;
    /**
     * Stays null until login and the group join both succeed; the send button refuses to send
     * while it is null.
     */
    private TIMConversation conversation;
    /**
     * userface and nickname are filled asynchronously by getMyInfo; a message sent before that
     * response arrives carries null for both.
     */
    private String userface;
    private String nickname;
    /**
     * From the "txtId" argument, -1 when absent; sent as the key of the history request.
     */
    private int txtId;
    /**
     * Kept so onDestroyView can unregister exactly this listener from the global TIMManager.
     */
    private TIMMessageListener messageListener;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.text_liveinteract_fragment, container, false);

        // joinLive reads the arguments, including txtId, before getHistroyMsg sends it; initView
        // must precede initListner, which attaches the adapter and click handlers to the views it
        // finds.
        joinLive();
        initView();
        initListner();
        getHistroyMsg();
        getMyInfo();
        return view;
    }

    /**
     * Fetches the profile for the stored user id and copies "data.userface" and "data.nickname"
     * into fields; errors, cancels and empty bodies leave the fields as they were.
     */
    private void getMyInfo() {
        String url = StringUntils.getHostName() + "/user/info";
        RequestParams params = new RequestParams(url);
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (s != null && s.length() > 0) {
                    try {
                        // getString throws when a key is missing, so a body with userface but no
                        // nickname sets only userface before the catch.
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject data = jsonObject.getJSONObject("data");
                        userface = data.getString("userface");
                        nickname = data.getString("nickname");
                    } catch (JSONException e) {
                        e.printStackTrace();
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

    @Override
    public void onDestroyView() {
        // Unregisters so new messages no longer touch the adapter and ListView of a destroyed
        // view; nulling prevents a second removal.
        if (messageListener != null) {
            TIMManager.getInstance().removeMessageListener(messageListener);
            messageListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        if (groupManager != null) {
            // Result ignored; the group is quit whether or not the join ever completed.
            groupManager.quitGroup("" + groupId, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }

    /**
     * Reads the arguments, starts an asynchronous login-then-join chain, and registers the message
     * listener right away instead of waiting for login.
     */
    private void joinLive() {
        Bundle arguments = getArguments();
        groupId = arguments.getString("roomId", "");
        groupManager = TIMGroupManager.getInstance();
        txtId = arguments.getInt("txtId", -1);
        TIMUser user = new TIMUser();
        user.setAccountType("YOUR_ACCOUNT_TYPE");
        user.setAppIdAt3rd("YOUR_SDK_APP_ID");
        user.setIdentifier("" + StoreUtils.getUserInfo(getActivity()));
        instance = TIMManager.getInstance();
        // Logs in with the stored user id and signature; only on success does it join the group
        // and fetch the conversation. The error callbacks are empty, so a failure just leaves
        // conversation null.
        instance.login(0, user, StoreUtils.getUserSign(getActivity()), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {
                instance.setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {

                    }

                    @Override
                    public void onUserSigExpired() {
                    }
                });
                groupManager = TIMGroupManager.getInstance();
                groupManager.applyJoinGroup("" + groupId, "", new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess() {
                        conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, "" + groupId);
                    }
                });
            }
        });

        messageListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> list) {

                // Capacity rule: with 201 rows the list is cleared before this batch is added, so
                // only the new messages remain.
                if (msgObjects != null && msgObjects.size() > 200) {
                    msgObjects.clear();
                }
                for (TIMMessage timMessage : list) {
                    TIMConversation msgConversation = timMessage.getConversation();
                    // Keeps only group messages from this room; C2C or system messages and other
                    // groups are skipped.
                    if (msgConversation == null || msgConversation.getType() != TIMConversationType.Group
                            || !groupId.equals(msgConversation.getPeer())) {
                        continue;
                    }
                    String sendTime = "";
                    boolean teacher = false;
                    int id = 0;
                    String name = "";
                    String face = "";
                    String TMmsg = "";
                    // The text element supplies the body and the custom element's desc supplies
                    // sender metadata as JSON; with several text elements the last one wins, and
                    // bad JSON leaves the defaults above.
                    for (int i = 0; i < timMessage.getElementCount(); i++) {
                        TIMElem elem = timMessage.getElement(i);
                        if (elem.getType() == TIMElemType.Text) {
                            TMmsg = ((TIMTextElem) elem).getText();
                            Log.i("desc", "AAAAA====" + TMmsg);
                        } else if (elem.getType() == TIMElemType.Custom) {
                            String desc = ((TIMCustomElem) elem).getDesc();
                            Log.i("desc", "BBBBBBB==" + desc);
                            try {
                                JSONObject object = new JSONObject(desc);
                                id = object.optInt("id");
                                face = object.optString("face");
                                name = object.optString("username", "");
                                sendTime = object.optString("sendTime", "");
                                teacher = object.optBoolean("teacher", false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Own messages are skipped here because sendMessageObject adds them itself on
                    // send success, which avoids duplicates; messages with no text are dropped
                    // too.
                    if (TMmsg != null && TMmsg.length() > 0 && timMessage.isSelf() == false) {
                        MsgObject msgObject = new MsgObject();
                        msgObject.setId(id);
                        msgObject.setMsg(TMmsg);
                        msgObject.setHeadFace(face);
                        msgObject.setName(name);
                        msgObject.setSendTime(sendTime);
                        msgObject.setTeacher(teacher);
                        msgObjects.add(msgObject);
                    }
                }
                tvInteracAdapter.notifyDataSetChanged();
                tvLive_interact_lv.setSelection(tvInteracAdapter != null ? tvInteracAdapter.getCount() - 1 : 0);
                // Returning false lets any other registered IM listeners receive the same messages
                // as well.
                return false;
            }
        };
        TIMManager.getInstance().addMessageListener(messageListener);
    }

    private void initView() {
        tvLive_interact_lv = (ListView) view.findViewById(R.id.tvLive_interact_lv);
        edt_chat = (EditText) view.findViewById(R.id.edt_chat);
        send_btn = (Button) view.findViewById(R.id.send_btn);
        // The back button belongs to the host activity's layout, so it is looked up there, not in
        // the fragment view.
        tv_live_back = (ImageView) getActivity().findViewById(R.id.tv_live_back);
    }

    private void initListner() {

        tvInteracAdapter = new TvInteracAdapter(getActivity(), msgObjects);
        tvLive_interact_lv.setAdapter(tvInteracAdapter);
        tv_live_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group is quit and the activity finished at once, without waiting for the
                // quit result.
                if (groupManager != null) {
                    groupManager.quitGroup("" + groupId, new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {

                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                }
                getActivity().finish();
            }
        });

        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String sendMsg = edt_chat.getText().toString().trim();
                // A stored user id of 0 means nobody is logged in, so the login screen opens
                // instead of sending.
                int tip = StoreUtils.getUserInfo(getActivity());
                if (tip == 0) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), Login.class);
                    startActivity(intent);
                    return;
                }
                // A null conversation means login or join has not finished or has failed, reported
                // as a send failure.
                if (conversation != null) {
                    if (sendMsg != null && sendMsg.length() > 0) {
                        sendMessageObject(sendMsg);
                    } else {
                        Toast.makeText(getActivity(), "消息不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "发送失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-applies only after the first join produced a conversation; on the first start the
        // join from joinLive is still in flight. Together with onStop this keeps membership tied
        // to visibility.
        if (groupManager != null && conversation != null) {
            groupManager.applyJoinGroup("" + groupId, "", new TIMCallBack() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaves the group whenever the fragment stops; onStart re-applies when it becomes visible
        // again.
        if (groupManager != null) {
            groupManager.quitGroup("" + groupId, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }

    private void sendMessageObject(String msg) {
        // Builds a two-element message: a custom element whose desc JSON carries id, face,
        // username, msg, sendTime and teacher, then a text element with the body, matching what
        // the listener in joinLive parses.
        TIMMessage msg5 = new TIMMessage();

        TIMCustomElem customElem = new TIMCustomElem();       //该消息为自定义消息（TIMCustomElem）

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", StoreUtils.getUserInfo(getActivity()));
        jsonObject.addProperty("face", userface);
        jsonObject.addProperty("username", nickname);
        jsonObject.addProperty("msg", msg);
        jsonObject.addProperty("sendTime", TimeUtils.now_MM_dd_HH_mm_ss());
        // A teacher id of -1 marks a non-teacher; any other value sets the teacher flag receivers
        // use for highlighting.
        if (StoreUtils.getTeacherId(getActivity()) == -1) {
            jsonObject.addProperty("teacher", false);
        } else {
            jsonObject.addProperty("teacher", true);
        }

        Log.i("costum", "costum==" + jsonObject.toString());
        customElem.setDesc(jsonObject.toString());
        // A non-zero return means the element was rejected; the send is abandoned silently, with
        // no toast and the input kept.
        if (msg5.addElement(customElem) != 0) {
            return;
        }

        TIMTextElem elem = new TIMTextElem();
        elem.setText(msg);
        if (msg5.addElement(elem) != 0) {
            return;
        }

        conversation.sendMessage(msg5, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {
                // The callback may arrive after the fragment has detached, when toasts have no
                // context.
                if (getActivity() == null) {
                    return;
                }
                // Error code 10017 is shown as the user being muted; any other code is shown next
                // to a generic failure text.
                if (code == 10017) {
                    Toast.makeText(getActivity(), "您已被禁言", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "发送失败:" + code, Toast.LENGTH_SHORT).show();

                }
                // The keyboard is hidden on both failure and success, but only success clears the
                // input.
                InputMethodManager manager = (InputMethodManager) edt_chat.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(edt_chat.getApplicationWindowToken(), 0);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                edt_chat.setText("");
                InputMethodManager manager = (InputMethodManager) edt_chat.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(edt_chat.getApplicationWindowToken(), 0);
                }
                // Local echo of the sent message, needed because the listener ignores self-sent
                // messages; it has no id and no teacher flag.
                MsgObject msgObject = new MsgObject();
                msgObject.setMsg(msg);
                msgObject.setHeadFace(userface);
                msgObject.setName(nickname);
                msgObject.setSendTime(TimeUtils.now_MM_dd_HH_mm_ss());
                // Same 200-row cap as in the listener, applied before the add.
                if (msgObjects != null && msgObjects.size() > 200) {
                    msgObjects.clear();
                }
                // Replaces the nickname with the stored getUserDate value, which is what the
                // adapter compares to choose the right-hand layout, so this row always renders as
                // own.
                msgObject.setName(StoreUtils.getUserDate(getActivity()));
                msgObjects.add(msgObject);
                tvInteracAdapter.notifyDataSetChanged();
                tvLive_interact_lv.setSelection(tvInteracAdapter != null ? tvInteracAdapter.getCount() - 1 : 0);
            }
        });
    }

    /**
     * Loads past messages for txtId and appends them to the shared list; they go after any live
     * messages that arrived first, and no 200-row cap applies.
     */
    private void getHistroyMsg() {
        String url = StringUntils.getHostName() + "/txtliveMsg/getTxtMsg";
        RequestParams params = new RequestParams(url);
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addHeader("token", "");
        params.addParameter("txtId", txtId);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                if (s != null && s.length() > 0) {
                    // Each history item keeps nickname, face, teacher flag and text, and its send
                    // time is reformatted by getMM_dd; unlike live rows, no id is set.
                    HistroyMsgBean histroyMsgBean = new Gson().fromJson(s, HistroyMsgBean.class);
                    List<HistroyMsgBean.DataBean> histroyMessages = histroyMsgBean.getData();
                    for (int i = 0; i < histroyMessages.size(); i++) {
                        String msg = histroyMessages.get(i).getMsg();
                        String nickName = histroyMessages.get(i).getNickName();
                        String userFace = histroyMessages.get(i).getUserFace();
                        String sendTime = TimeUtils.getMM_dd(histroyMessages.get(i).getSendTime());
                        boolean teacher = histroyMessages.get(i).isTeacher();
                        MsgObject msgObject = new MsgObject();
                        msgObject.setName(nickName);
                        msgObject.setHeadFace(userFace);
                        msgObject.setSendTime(sendTime);
                        msgObject.setMsg(msg);
                        msgObject.setTeacher(teacher);
                        msgObjects.add(msgObject);
                    }
                    tvInteracAdapter.notifyDataSetChanged();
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

    /**
     * Adapter over the fragment's message list; each getView inflates a fresh row and ignores
     * convertView, so rows are never recycled.
     */
    class TvInteracAdapter extends BaseAdapter {

        private Context context;
        /**
         * Same list instance as the fragment's msgObjects, not a copy.
         */
        private List<MsgObject> msgObjects;

        public TvInteracAdapter(FragmentActivity activity, List<MsgObject> msgObjects) {

            this.context = activity;
            this.msgObjects = msgObjects;
        }

        @Override
        public int getCount() {
            return msgObjects.size();
        }

        @Override
        public Object getItem(int i) {
            return msgObjects.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids shift when the list is cleared.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {

            // Own messages go to the right-hand layout, all others to the left one
            String name = msgObjects.get(i).getName();
            // A row counts as own when its name equals the stored getUserDate value, so ownership
            // is decided by name, not user id; another sender with the same name also lands on the
            // right.
            String userDate = StoreUtils.getUserDate(getActivity());
            View newView;
            if (name != null && userDate != null && name.equals(userDate)) {
                newView = LayoutInflater.from(context).inflate(R.layout.letter_chat_right, null);
                TextView tv_letter_left_right = (TextView) newView.findViewById(R.id.tv_letter_left_right);
                TextView letter_tv_time = (TextView) newView.findViewById(R.id.letter_tv_time);

                letter_tv_time.setText(msgObjects.get(i).getSendTime());
                TextView letter_tv_name = (TextView) newView.findViewById(R.id.letter_tv_name);
                letter_tv_name.setText(msgObjects.get(i).getName());

                tv_letter_left_right.setTextColor(Color.BLACK);
                tv_letter_left_right.setText(msgObjects.get(i).getMsg());

                CircleImageView letter_tv_head = (CircleImageView) newView.findViewById(R.id.letter_tv_head);
                // Right-hand rows fall back to the rentou image when the face URL fails or is
                // null.
                Glide.with(context).load(msgObjects.get(i).getHeadFace()).centerCrop().error(R.drawable.rentou).into(letter_tv_head);


            } else {

                newView = LayoutInflater.from(context).inflate(R.layout.letter_chat_left, null);
                TextView tv_letter_left_chat = (TextView) newView.findViewById(R.id.tv_letter_left_chat);
                boolean teacher = msgObjects.get(i).isTeacher();
                // Teacher messages get white text on the letter_left_shap background, everyone
                // else black text on letter_right_shap.
                if (teacher) {
                    tv_letter_left_chat.setTextColor(Color.WHITE);
                    Drawable drawable = getResources().getDrawable(R.drawable.letter_left_shap);
                    tv_letter_left_chat.setBackground(drawable);
                    tv_letter_left_chat.setText(msgObjects.get(i).getMsg());
                } else {
                    tv_letter_left_chat.setTextColor(Color.BLACK);
                    Drawable drawable = getResources().getDrawable(R.drawable.letter_right_shap);
                    tv_letter_left_chat.setBackground(drawable);
                    tv_letter_left_chat.setText(msgObjects.get(i).getMsg());
                }
                CircleImageView letter_left_head = (CircleImageView) newView.findViewById(R.id.letter_left_head);
                // Left-hand rows fall back to the head image when loading the face fails.
                Glide.with(context).load(msgObjects.get(i).getHeadFace()).centerCrop().error(R.drawable.head).into(letter_left_head);

                TextView letter_left_name = (TextView) newView.findViewById(R.id.letter_left_name);
                letter_left_name.setText(msgObjects.get(i).getName());

                TextView tv_letter_left_head = (TextView) newView.findViewById(R.id.letter_left_time);
                // The time shown is the preformatted string stored on the row: MM-dd for history,
                // the sender's custom sendTime for live messages.
                tv_letter_left_head.setText(msgObjects.get(i).getSendTime());
            }
            return newView;
        }
    }
}
