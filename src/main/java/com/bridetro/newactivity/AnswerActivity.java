/*
 * Shows a teacher's question-and-answer page: a header with the teacher's picture, name and
 * target, a box for a new question, and below it a paged list of earlier questions. On start it
 * reads teacherId from the intent and fires three independent requests: teacher info, the first
 * list page and the ask price. The price response fills askIsFree, purch and askPrice. Those
 * fields later decide whether a submitted question is posted at once or only after the payment
 * dialog is confirmed. The list and the nested adapter share one beanList, which request callbacks
 * clear or extend before notifying the adapter.
 */
package com.bridetro.newactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.bridetro.Activity.Login;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.AnswerBean;
import com.bridetro.model.Teacher;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.utils.WrapContentLinearLayoutManager;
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
 * 问答界面
 */

public class AnswerActivity extends Activity implements View.OnClickListener {

    /**
     * List with pull-to-refresh and load-more; the header inflated in initView is attached to it
     * as its first row, so the question form scrolls with the answers.
     */
    private XRecyclerView answer_recycler;
    private AnswerAdapter answerAdapter;
    /**
     * The activity itself, captured at construction; used for toasts inside request callbacks and
     * handed to the adapter for inflating rows and starting the detail screen.
     */
    private Context context = this;
    private View view;
    private EditText new_answer_edt;
    private ImageView new_tImage;
    private TextView new_tName;
    private TextView new_answer_table;
    private TextView famous_type;
    private CheckBox new_answer_radio;
    private Button btn_new_answer;
    /**
     * Page number of the latest list request; page 1 also clears beanList before loading, higher
     * pages append to it.
     */
    private int currentPage = 1;
    /**
     * Same instance the adapter holds, so clearing or appending here is what the list shows after
     * notifyDataSetChanged.
     */
    private List<AnswerBean.DataBean> beanList = new ArrayList<>();
    private ImageView answer_back;
    /**
     * Stays -1 when the intent has no teacherId; the three loading requests then send nothing and
     * getTeacherInfo shows an error toast.
     */
    private int teacherId;
    private Dialog dialog;
    private TextView tv_dialog_content;
    private TextView tv_dialog_call;
    private TextView tv_dialog_sure;
    /**
     * Set only by the price response; until it arrives askIsFree and purch are false, so a
     * question submitted that early takes the payment-dialog path.
     */
    private boolean askIsFree;
    private int askPrice;
    private int ownBills;
    private boolean purch;
    /**
     * Incremented by every list request; each callback keeps the value its request set, and only
     * the one that still matches may roll back the page number or change the list.
     */
    private int answerRequestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_activity);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.red).init();
        initView();

    }

    private void initView() {
        ApkUtil.initActivity(this);
        Intent intent = getIntent();
        teacherId = intent.getIntExtra("teacherId", -1);
        answer_recycler = ((XRecyclerView) findViewById(R.id.answer_recycler));
        answer_recycler.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        answer_recycler.setLoadingMoreProgressStyle(7);
        // Inflated without a parent so XRecyclerView can add it as a header; the text box,
        // checkbox and submit and back buttons live here, so they are found through view and not
        // through the activity.
        view = getLayoutInflater().inflate(R.layout.answer_head_view, null);
        answer_recycler.addHeaderView(view);
        new_answer_edt = ((EditText) view.findViewById(R.id.new_answer_edt));
        new_tImage = ((ImageView) view.findViewById(R.id.new_tImage));
        new_tName = (TextView) view.findViewById(R.id.new_tName);
        new_answer_table = (TextView) view.findViewById(R.id.new_answer_table);
        famous_type = (TextView) view.findViewById(R.id.famous_type);
        new_answer_radio = (CheckBox) view.findViewById(R.id.new_answer_radio);
        btn_new_answer = ((Button) view.findViewById(R.id.btn_new_answer));
        btn_new_answer.setOnClickListener(this);
        answer_back = ((ImageView) view.findViewById(R.id.answer_back));
        answer_back.setOnClickListener(this);
        if (dialog == null) {
            dialog = new Dialog(this);
        }
        // Must run before the dialog's setContentView below, because Android refuses window
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        // Replaces the dialog's default window background with a transparent one, so only the
        // views of the inflated layout are drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.hot_opinon_dialog);
        // Gets the dialog's price text from getAnswerPrice and its two buttons, which route
        // through this activity's onClick.
        tv_dialog_content = ((TextView) dialog.findViewById(R.id.tv_dialog_content));
        tv_dialog_call = ((TextView) dialog.findViewById(R.id.tv_dialog_call));
        tv_dialog_call.setOnClickListener(this);
        tv_dialog_sure = ((TextView) dialog.findViewById(R.id.tv_dialog_sure));
        tv_dialog_sure.setOnClickListener(this);

        // Handing over beanList itself, not a copy, is what lets getAnswerDate refresh the list by
        // mutating the field.
        answerAdapter = new AnswerAdapter(context, beanList);
        answer_recycler.setAdapter(answerAdapter);
        answer_recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes getAnswerDate empty the list first, so a refresh
                // replaces rows instead of appending duplicates.
                currentPage = 1;
                getAnswerDate(currentPage);
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request; if it fails, onError moves it back. Example: the
                // page goes from 2 to 3, page 3 fails, it returns to 2, and the next load-more
                // asks for 3 again.
                currentPage++;
                getAnswerDate(currentPage);
            }
        });
        // The three requests run in parallel and their responses may arrive in any order; each
        // writes only its own fields and views.
        getTeacherInfo();
        getAnswerDate(1);
        getAnswerPrice();
    }

    /**
     * Fetches whether asking this teacher is free, the price, the user's balance and whether the
     * user has already paid. It writes the price into the payment dialog's message. A
     * JSONException stops the parsing, so keys read before the missing one keep their new values
     * and the rest keep their old ones. Network errors are ignored and leave all of them
     * unchanged.
     */
    private void getAnswerPrice() {
        if (teacherId != -1) {
            String str = "/ask/price";
            String hostName = StringUntils.getHostName()+str;
            RequestParams params = new RequestParams(hostName);
            params.addParameter("version", StringUntils.getVistion());
            params.addParameter("osType", "1");
            params.addParameter("token", "");
            params.addParameter("userId", StoreUtils.getUserInfo(this));
            params.addParameter("teacherId", teacherId);
            x.http().get(params, new Callback.CacheCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        JSONObject data = jsonObject.getJSONObject("data");
                        askIsFree = data.getBoolean("askIsFree");
                        askPrice = data.getInt("askPrice");
                        ownBills = data.getInt("ownBills");
                        purch = data.getBoolean("purch");
                        // Puts askPrice into the dialog text; for example, a price of 30 yields a
                        // message asking the user to pay 30 coins to ask.
                        tv_dialog_content.setText("您需支付"+askPrice+"个满分币即可提问");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public boolean onCache(String result) {
                    return false;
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
    }

    /**
     * Loads one page of this teacher's questions and appends it to beanList. Only the newest
     * request may update the list or the page number. The parameter shadows the field currentPage,
     * so the field is reached through AnswerActivity.this in the callbacks.
     */
    private void getAnswerDate(int currentPage) {
        // Clearing happens before the request is sent, so during a refresh the list is empty until
        // page 1 arrives, and it stays empty if the request fails.
        if (currentPage == 1) {
            beanList.clear();
            answerAdapter.notifyDataSetChanged();
        }
        if (teacherId != -1) {
            String str = "/ask/list/false";
            String hostName = StringUntils.getHostName()+str;
            RequestParams params = new RequestParams(hostName);
            // Unlike the other requests on this screen, version, osType and token go out as HTTP
            // headers here rather than as request parameters.
            params.addHeader("version", StringUntils.getVistion());
            params.addHeader("osType", "1");
            params.addHeader("token", "");
            params.addParameter("userId", StoreUtils.getUserInfo(this));
            params.addParameter("currentPage", currentPage);
            params.addParameter("teacherId", teacherId);
            // Tags this request with a fresh sequence number that the callbacks compare against
            // the field.
            final int seq = ++answerRequestSeq;
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Drops a response that has been overtaken. Example: load-more sends page 2
                    // with seq 5; a refresh then sends page 1 with seq 6; when page 2 returns, 5
                    // != 6, so its rows are not appended to the refreshed list.
                    if (seq != answerRequestSeq) {
                        return;
                    }
                    if (result != null && result.length() > 0) {
                        AnswerBean answerBean = new Gson().fromJson(result, AnswerBean.class);
                        if (answerBean != null && answerBean.getData() != null) {
                            beanList.addAll(answerBean.getData());
                        }
                        // An empty result needs no notify: on page 1 the clear was already
                        // notified, and on later pages nothing was added.
                        if (beanList != null && beanList.size() > 0) {
                            answerAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Rolls back the load-more increment only for the newest request and never
                    // below page 1, so a failed page is requested again next time.
                    if (seq == answerRequestSeq && AnswerActivity.this.currentPage > 1) {
                        AnswerActivity.this.currentPage--;
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Runs after success or failure, whatever the sequence number, so both the
                    // refresh and load-more indicators stop in every outcome.
                    answer_recycler.refreshComplete();
                    answer_recycler.loadMoreComplete();
                }
            });
        }
    }

    /**
     * Loads the teacher's picture, nickname and target into the header; the teacher id is part of
     * the URL path, and no version or user parameters are sent.
     */
    private void getTeacherInfo() {
        if (teacherId != -1) {
            String str = "/teacher/";
            String hostName = StringUntils.getHostName()+str;
            RequestParams params = new RequestParams(hostName + teacherId + "/baseinfo");
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The response can arrive after the user has left; Glide refuses to start a
                    // load for a destroyed activity, so the callback returns first.
                    if (isDestroyed()) {
                        return;
                    }
                    if (result != null && result.length() > 0) {
                        Teacher teacher = new Gson().fromJson(result, Teacher.class);
                        // Shows the default head image while loading and on failure, cropped to
                        // fill and clipped to a circle.
                        Glide.with(AnswerActivity.this)
                                .load(teacher.getData().getHeadface())
                                .centerCrop()
                                .error(R.drawable.head)
                                .placeholder(R.drawable.head)
                                .transform(new GlideCircleTransform(AnswerActivity.this))
                                .into(new_tImage);
                        new_tName.setText(teacher.getData().getNickname());
                        new_answer_table.setText(teacher.getData().getTargetName());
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
        } else {
            Toast.makeText(this, "参数异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is not left attached to a
        // finishing activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Handles four views: two from the payment dialog, and the back and submit buttons from the
     * list header.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_call:
                //点击取消按钮，取消提问，消失弹窗
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.tv_dialog_sure:
                //确定提问，发送网络请求
                String answer_edt = new_answer_edt.getText().toString().trim();
                if (answer_edt != null && answer_edt.length() > 0) {
                    buyQuestionInfo(answer_edt);
                } else {
                    Toast.makeText(AnswerActivity.this, "请输入您的问题", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.answer_back:
                finish();
                break;
            // Submit path: first login, then non-empty text, then free asking, then an earlier
            // purchase; only when none of these lets the question through does the payment dialog
            // open.
            case R.id.btn_new_answer:
                String edt = new_answer_edt.getText().toString().trim();
                //提交问题,需要先判断是否登录
                int userInfo = StoreUtils.getUserInfo(this);
                // A stored user id of 0 or less is treated as not logged in; the login screen
                // opens and the typed text is left in place for a retry.
                if (userInfo <= 0) {
                    //该用户未登录
                    Intent intent = new Intent();
                    intent.setClass(AnswerActivity.this, Login.class);
                    startActivity(intent);
                    return;
                }
                if (edt.isEmpty()) {
                    Toast.makeText(AnswerActivity.this, "请输入您的问题", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // A free teacher skips payment entirely; otherwise purch says the user has
                    // already paid, and only an unpaid, non-free ask reaches the dialog, whose
                    // confirm button calls buyQuestionInfo.
                    if (askIsFree) {
                        //判断文本框是否空
                        if (edt != null && edt.length() > 0) {
                            //免费咨询,直接提交
                            QuestionInfo(edt);
                        }
                    } else {
                        //判断该用户是否已经支付过该老师
                        if (purch) {
                            //判断文本框是否空
                            if (edt != null && edt.length() > 0) {
                                //直接提交请求
                                QuestionInfo(edt);
                            } else {
                                Toast.makeText(this, "请输入您的问题", Toast.LENGTH_SHORT).show();
                            }
                        } else { //提示支付
                            //判断文本框是否空
                            if (edt != null && edt.length() > 0) {
                                // The isShowing check keeps repeated taps from stacking show calls
                                // on an already visible dialog.
                                if (dialog != null && !dialog.isShowing()) {
                                    dialog.show();
                                }
                            } else {
                                Toast.makeText(this, "请输入您的问题", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * 提问
     *
     * @param edt
     */
    private void QuestionInfo(String edt) {
        // Posts a question without payment, used when asking is free or already purchased; it
        // still sends askPrice as bills. Only the code S-00001 counts as success, which clears the
        // text box and reloads the list from page 1. Other codes show a failure toast, and network
        // errors are silent.
        String str = "/ask/send";
        String hostName = StringUntils.getHostName()+str;
        RequestParams params = new RequestParams(hostName);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        params.addParameter("token", "");
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        params.addParameter("teacherId", teacherId);
        params.addParameter("bills", askPrice);
        params.addParameter("askBody", edt);
        // The checkbox maps to isPublic 1 when checked and 2 when not; no other values are sent.
        if (new_answer_radio.isChecked()) {
            params.addParameter("isPublic", 1);
        } else {
            params.addParameter("isPublic", 2);
        }
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("S-00001")) {
                        Toast.makeText(context, "提问成功", Toast.LENGTH_SHORT).show();
                        new_answer_edt.setText("");
                        // Resetting the field keeps load-more in step with the reload, so the next
                        // load-more asks for page 2.
                        currentPage = 1;
                        getAnswerDate(currentPage);
                    } else {
                        Toast.makeText(context, "提问失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public boolean onCache(String result) {
                return false;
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
     * 提问
     *
     * @param edt
     */
    private void buyQuestionInfo(String edt) {
        // Posts the same fields as QuestionInfo, but to the paid-question endpoint; it is reached
        // only from the dialog's confirm button. After any parsed response it refreshes the price
        // data, so a completed purchase can change purch and route later submissions straight to
        // QuestionInfo.
        String str = "/pay/ask";
        String hostName = StringUntils.getHostName()+str;
        RequestParams params = new RequestParams(hostName);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        params.addParameter("token", "");
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        params.addParameter("teacherId", teacherId);
        params.addParameter("bills", askPrice);
        params.addParameter("askBody", edt);
        if (new_answer_radio.isChecked()) {
            params.addParameter("isPublic", 1);
        } else {
            params.addParameter("isPublic", 2);
        }
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Any response that reaches onSuccess closes the dialog, whatever its code; on a
                // network error the dialog stays open so the user can confirm again.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("S-00001")) {
                        Toast.makeText(context, "提问成功", Toast.LENGTH_SHORT).show();
                        new_answer_edt.setText("");
                        currentPage = 1;
                        getAnswerDate(currentPage);
                    } else {
                        Toast.makeText(context, "提问失败", Toast.LENGTH_SHORT).show();
                    }
                    // Code S-10005 is not S-00001, so the user sees the generic failure toast and
                    // then this additional message.
                    if (code!=null && code.equals("S-10005")){
                        Toast.makeText(context, "余额不足", Toast.LENGTH_SHORT).show();
                    }
                    // Runs for success and failure codes alike, reloading askIsFree, purch,
                    // askPrice and the dialog text; it is skipped only when the response is not
                    // valid JSON.
                    getAnswerPrice();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public boolean onCache(String result) {
                return false;
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(context, "提问失败", Toast.LENGTH_SHORT).show();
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
     * Binds beanList rows to the answer_item layout; the list it holds is the activity's own, so
     * it never copies or owns the data.
     */
    class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.myHolder> {
        private Context context;
        private List<AnswerBean.DataBean> beanList;

        public AnswerAdapter(Context context, List<AnswerBean.DataBean> beanList) {
            this.context = context;
            this.beanList = beanList;
        }

        @Override
        public myHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.answer_item, parent, false);
            return new myHolder(view);
        }

        @Override
        public void onBindViewHolder(myHolder holder, final int position) {
            Glide.with(AnswerActivity.this)
                    .load(beanList.get(position).getUserFace())
                    .centerCrop()
                    .error(org.dync.giftlibrary.R.mipmap.ember)
                    .transform(new GlideCircleTransform(AnswerActivity.this))
                    .into(holder.tNew_head);
            holder.answer_user_name.setText(beanList.get(position).getUserName());
            holder.tNew_time.setText(beanList.get(position).getAskdate());
            holder.tNew_body.setText(beanList.get(position).getAskbodys());
            holder.tNew_teacher_Name.setText(beanList.get(position).getTeacherName());

            // Askstate 1 shows the state label and hides the view button, any other value does the
            // reverse; both branches set both views because rows are recycled.
            if (beanList.get(position).getAskstate() == 1) {
                holder.tv_answer_state.setVisibility(View.VISIBLE);
                holder.tNew_Look.setVisibility(View.GONE);
            } else {
                holder.tv_answer_state.setVisibility(View.GONE);
                holder.tNew_Look.setVisibility(View.VISIBLE);
            }
            holder.tNew_Look.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Passes the clicked question's id as askId to NewsAnswerActivity.
                    intent.putExtra("askId", beanList.get(position).getId());
                    intent.setClass(context, NewsAnswerActivity.class);
                    context.startActivity(intent);
                }
            });
            Glide.with(AnswerActivity.this)
                    .load(beanList.get(position).getTeacherFace())
                    .centerCrop()
                    .error(org.dync.giftlibrary.R.mipmap.ember)
                    .transform(new GlideCircleTransform(AnswerActivity.this))
                    .into(holder.tNew_teacher_Image);
        }

        @Override
        public int getItemCount() {
            // Follows beanList directly, so the count is 0 while a refresh has the list cleared.
            return beanList.size();
        }

        /**
         * Holds each row's views, looked up once when the row is inflated and reused on every
         * bind.
         */
        class myHolder extends RecyclerView.ViewHolder {

            private final ImageView tNew_head;
            private final TextView answer_user_name;
            private final TextView tNew_time;
            private final TextView tNew_body;
            private final TextView tNew_teacher_Name;
            private final Button tNew_Look;
            private final ImageView tNew_teacher_Image;
            private final TextView tv_answer_state;

            public myHolder(View itemView) {
                super(itemView);
                answer_user_name = ((TextView) itemView.findViewById(R.id.answer_user_name));
                tNew_head = (ImageView) itemView.findViewById(R.id.tNew_head);
                tNew_time = ((TextView) itemView.findViewById(R.id.tNew_time));
                tNew_body = ((TextView) itemView.findViewById(R.id.tNew_body));
                tNew_teacher_Name = ((TextView) itemView.findViewById(R.id.tNew_teacher_Name));
                tNew_teacher_Image = ((ImageView) itemView.findViewById(R.id.tNew_teacher_Image));
                tv_answer_state = ((TextView) itemView.findViewById(R.id.tv_answer_state));
                tNew_Look = ((Button) itemView.findViewById(R.id.tNew_Look));
            }
        }
    }

}
