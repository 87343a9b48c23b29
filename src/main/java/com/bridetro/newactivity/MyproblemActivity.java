/*
 * Shows the user's questions split by two radio buttons into unanswered (isReplay 1) and answered
 * (isReplay 2), fetched page by page from /myAsk/list and parsed by Gson into AskQuestionBean.
 * Each radio click resets the page, clears the shared list and fetches page 1. The field `type`,
 * set at the same time, is read by the inner adapter to decide how every row is drawn. The counter
 * listVersion tags each page-1 request so that responses belonging to a replaced list are dropped.
 * When a row's item type is 1, which initDate sets for teachers, its tv_answer action posts to
 * /myAsk/refundAnswer, and on the success code the unanswered list is reloaded.
 */
package com.bridetro.newactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.AskQuestionBean;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.CircleTransform;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;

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
 * 我的问答
 */
public class MyproblemActivity extends Activity {

    private ImageButton question_back;
    private RadioButton radio_answer_sure, radio_answer_no;
    private XRecyclerView my_answer_recycler;
    private TextView tv_title;
    /**
     * Last page requested for the current tab: a radio click or refresh resets it to 1, load-more
     * increments it, and a failed load-more steps it back.
     */
    private int p = 1;
    private Context context = this;
    /**
     * 1 while the unanswered tab is shown and 2 for answered. The adapter reads it in
     * onBindViewHolder, so it is set before notifyDataSetChanged.
     */
    private int type = 1;
    private MyproblemAdapter myproblemAdapter;
    private List<AskQuestionBean.DataBean> data = new ArrayList<>();
    /**
     * Sent as the isReplay parameter and reused by refresh and load-more so they stay on the
     * current tab. The performClick at the end of initView sets it to 1 before any request is
     * made.
     */
    private int isReplay;
    /**
     * Incremented for each page-1 request. A response is applied only if the version it captured
     * still equals this value.
     */
    private int listVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_problem_activity);
        //标题栏颜色更改
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(org.dync.giftlibrary.R.color.red).init();
        ApkUtil.initActivity(this);
        initView();
    }

    private void initView() {
        ApkUtil.initActivity(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        // The Intent extra "type" only picks the title: 1 gives 我的问答, and anything else, including
        // a missing extra (-1), gives 我的提问.
        if (getIntent().getIntExtra("type", -1) == 1) {
            tv_title.setText("我的问答");
        } else {
            tv_title.setText("我的提问");
        }
        radio_answer_sure = (RadioButton) findViewById(R.id.radio_answer_sure);
        my_answer_recycler = (XRecyclerView) findViewById(R.id.my_answer_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(this);

        manager.setOrientation(LinearLayoutManager.VERTICAL);
        my_answer_recycler.setLayoutManager(manager);

        my_answer_recycler.setLoadingMoreProgressStyle(7);

        myproblemAdapter = new MyproblemAdapter(context, data);
        my_answer_recycler.setAdapter(myproblemAdapter);
        my_answer_recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                p = 1;
                data.clear();
                myproblemAdapter.notifyDataSetChanged();
                // Refresh reuses the current isReplay, so it reloads the tab already selected.
                initDate(p, isReplay);
            }

            @Override
            public void onLoadMore() {
                //加载更多
                p++;
                // Load-more keeps the current list generation, because only page-1 requests
                // increment listVersion.
                initDate(p, isReplay);
            }
        });


        question_back = (ImageButton) findViewById(R.id.question_back);
        question_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //已回答
        radio_answer_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields change before the clear and the notify, so the emptied adapter and
                // the next bind already use the answered layout.
                type = 2;
                isReplay = 2;
                p = 1;
                data.clear();
                myproblemAdapter.notifyDataSetChanged();
                // Passing page 1 starts a new list generation, so a late response for the other
                // tab is ignored.
                initDate(1, isReplay);

            }
        });
        //未回答
        radio_answer_no = (RadioButton) findViewById(R.id.radio_answer_no);
        radio_answer_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                isReplay = 1;
                p = 1;
                data.clear();
                myproblemAdapter.notifyDataSetChanged();
                initDate(1, isReplay);
            }
        });
        // Simulates a click on the unanswered button, which sets type and isReplay to 1 and makes
        // the first request. It must come after both listeners are set; refuseDate reuses it to
        // reload.
        radio_answer_no.performClick();

    }

    /**
     * The parameter p shadows the field p, so the callbacks use MyproblemActivity.this.p to reach
     * the field.
     */
    private void initDate(final int p, int isReplay) {
        // Page-1 requests start a new generation, and later pages reuse the current one. For
        // example, tapping 未回答 gives version 1, then 已回答 gives version 2; when the first response
        // arrives late, its version 1 no longer matches, so it cannot append unanswered rows to
        // the answered list.
        final int version = p == 1 ? ++listVersion : listVersion;
        String httpName = StringUntils.getHostName() + "/myAsk/list";

        RequestParams params = new RequestParams(httpName);

        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        // Both the token and the user id are taken from StoreUtils.getUserInfo.
        params.addParameter("token", StoreUtils.getUserInfo(this));
        params.addParameter("userId", StoreUtils.getUserInfo(this));
        params.addParameter("isReplay", isReplay); //1：未回答，2：已回答
        params.addParameter("currentPage", p);

        //如果是老师则传递  =0是正常用户   =1是老师
        if (StoreUtils.getTeacherId(context) != -1) {
            //是老师
            params.addParameter("isTeacher", 1);
        } else {
            //普通用户
            params.addParameter("isTeacher", 0);
        }


        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // Responses from an older generation are dropped here, but onFinished still runs
                // for them and stops the indicators.
                if (version != listVersion) return;
                if (result != null && result.length() > 0) {
                    Gson gson = new Gson();
                    AskQuestionBean bean = gson.fromJson(result, AskQuestionBean.class);
                    data.addAll(bean.getData());
                    // When the stored teacher id is above 0, every row in the accumulated list,
                    // earlier pages included, is given item type 1, which makes the adapter show
                    // the tv_answer action.
                    if (StoreUtils.getTeacherId(context) > 0) {
                        //老师
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setType(1);
                        }
                    }


                    // Unlike the other list screens, an empty result shows no toast here.
                    if (data != null && data.size() > 0) {
                        myproblemAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Rolls the field p back only when the failure belongs to the current generation
                // and p still equals the failed page. For example, p is 3, page 3 fails, and p
                // becomes 2; a failure from an older generation leaves p alone. No toast is shown.
                if (version == listVersion && p > 1 && MyproblemActivity.this.p == p) {
                    MyproblemActivity.this.p = p - 1;
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Stops both indicators after any outcome, including stale responses that were
                // ignored.
                my_answer_recycler.refreshComplete();
                my_answer_recycler.loadMoreComplete();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * As an inner class it reads the activity's type field, so every row switches between the
     * unanswered and answered layout together when the tab changes.
     */
    class MyproblemAdapter extends RecyclerView.Adapter<MyproblemAdapter.MyHolder> {
        private Context context;
        private List<AskQuestionBean.DataBean> data;

        public MyproblemAdapter(Context context, List<AskQuestionBean.DataBean> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.my_prolem_item, parent, false);
            MyHolder holder = new MyHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyHolder holder, final int position) {
            Glide.with(context).load(data.get(position).getUserFace())
                    .transform(new CircleTransform(context))
                    .error(R.drawable.head).placeholder(R.drawable.head)
                    .into(holder.news_head);

            holder.answer_news_name.setText(data.get(position).getUserName());
            holder.news_time.setText(data.get(position).getAskdate());
            holder.tv_look_content.setText(data.get(position).getAskbodys());
            // The details tap is attached to news_teacher_name rather than the whole row. It opens
            // NewsAnswerActivity with the question id as "askId".
            holder.news_teacher_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    //查看详情
                    Intent intent = new Intent();
                    intent.putExtra("askId", data.get(position).getId());
                    intent.setClass(context, NewsAnswerActivity.class);
                    context.startActivity(intent);
                }
            });
            // tv_answer is first made visible, then hidden again below unless the item type is 1,
            // so each rebinding decides the visibility afresh.
            if (type == 1) {
                //未回答
                holder.tv_answer.setVisibility(View.VISIBLE);
                holder.news_teacher_name.setText("暂未回答");
                // Item type 1 is set for teachers in initDate's onSuccess, and only those rows get
                // the tv_answer action.
                if (data.get(position).getType() == 1) {
                    holder.tv_answer.setVisibility(View.VISIBLE);
                    holder.tv_answer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the id of the question at this bound position.
                            refuseDate(data.get(position).getId());
                        }
                    });
                } else {
                    holder.tv_answer.setVisibility(View.GONE);
                }

            } else {
                //已回答
                holder.tv_answer.setVisibility(View.GONE);
                // In the answered tab tv_answer is always hidden and the name view reads 查看详情.
                holder.news_teacher_name.setText("查看详情");
            }


        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Looks up the row's views once so that each bind only fills them in.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            TextView news_teacher_name, tv_look_content, news_time, answer_news_name,
                    tv_answer;
            CircleImageView news_head;

            public MyHolder(View itemView) {
                super(itemView);
                news_head = (CircleImageView) itemView.findViewById(R.id.news_head);
                answer_news_name = (TextView) itemView.findViewById(R.id.answer_news_name);
                news_time = (TextView) itemView.findViewById(R.id.news_time);
                tv_look_content = (TextView) itemView.findViewById(R.id.tv_look_content);
                tv_answer = (TextView) itemView.findViewById(R.id.tv_answer);
                news_teacher_name = (TextView) itemView.findViewById(R.id.news_teacher_name);


            }
        }
    }

    /**
     * Posts the question id and the stored teacher id; the response's JSON fields code and msg
     * decide what happens next.
     */
    private void refuseDate(int id) {
        String httpName = StringUntils.getHostName() + "/myAsk/refundAnswer";

        RequestParams params = new RequestParams(httpName);

        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        params.addParameter("token", StoreUtils.getUserInfo(this));
        params.addParameter("askId", id); //问题id
        params.addParameter("teacherId", StoreUtils.getTeacherId(context));

        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Not accepting a cached body means only the network response reaches onSuccess.
                return false;
            }

            @Override
            public void onSuccess(String result) {

                if (result != null && result.length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws JSONException when the key is missing, which the catch
                        // below turns into a 操作失败 toast.
                        String resultCode = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        // On S-00001 the unanswered tab is reloaded from page 1 through
                        // performClick, which also resets type and isReplay to 1; any other code
                        // only shows msg.
                        if (resultCode != null && resultCode.equals("S-00001")) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            radio_answer_no.performClick();
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure leaves the list unchanged and shows only the toast.
                Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            // No indicator is tied to this request, so nothing needs stopping.
            @Override
            public void onFinished() {

            }
        });
    }
}
