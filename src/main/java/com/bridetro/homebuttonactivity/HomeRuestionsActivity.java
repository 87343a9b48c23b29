/*
 * Shows a paged list of asked questions loaded from the server's /ask/list/false endpoint, with
 * pull-to-refresh and load-more. initViews wires the search and back buttons, attaches
 * HomeAnswerAdapter to the answerData list and requests page 1. The refresh and load-more
 * callbacks move the shared page counter p and call initDate. initDate's xUtils callback then
 * replaces or extends answerData and notifies the adapter. The adapter reads that same list
 * instance, so rows change only through answerData followed by a notify call. Tapping a row opens
 * the question detail for a logged-in user, and the login screen otherwise.
 */
package com.bridetro.homebuttonactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.bridetro.Activity.Hothunt;
import com.bridetro.Activity.Login;
import com.bridetro.adapter.PersonAdapter;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.Famous;
import com.bridetro.model.HomeNewAnswer;
import com.bridetro.newactivity.AnswerActivity;
import com.bridetro.newactivity.NewsAnswerActivity;
import com.bridetro.newactivity.TeacherHomeActivity;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.CircleTransform;
import com.bridetro.utils.MyIm;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HomeRuestionsActivity extends Activity {
    private LinearLayout liner_famous_search;
    private ImageView iv_answer_back;
    private XRecyclerView lv_famous;
    private Map<String, Object> map = new HashMap<>();
    private PersonAdapter personAdapter;
    private List<Famous> famousList = new ArrayList<>();
    private ProgressBar famous_progress;
    private TextView comm;
    private View view;
    private String resultDate;
    private PersonAdapter.OnRecyclerViewItemClickListener mOnItemClickListener;
    /**
     * Page most recently requested. It starts at 1, refresh resets it to 1, load-more increments
     * it, and onError steps it back by one when a later page fails.
     */
    private int p = 1;
    private int isEnd;
    /**
     * Backing list shared by reference with homeAnswerAdapter. initDate clears and extends it in
     * place rather than replacing it, so the adapter always sees the current rows.
     */
    private List<HomeNewAnswer.DataBean> answerData = new ArrayList<>();
    private Context context = this;
    private HomeAnswerAdapter homeAnswerAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.famousperson);
        // Tints the status bar red and makes the layout fit the system windows; onDestroy releases
        // this ImmersionBar state.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(org.dync.giftlibrary.R.color.red)
                .init();
        initViews();
    }

    private void initViews() {
        ApkUtil.initActivity(this);
        liner_famous_search = (LinearLayout) findViewById(R.id.liner_famous_search);
        liner_famous_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                if (intent == null) {
                    intent = new Intent();
                }
                // The search row opens the Hothunt screen.
                intent.setClass(context, Hothunt.class);
                startActivity(intent);
            }
        });
        iv_answer_back = (ImageView) findViewById(R.id.iv_answer_back);
        iv_answer_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lv_famous = (XRecyclerView) findViewById(R.id.lv_famous);
        famous_progress = (ProgressBar) findViewById(R.id.famous_progress);
        // Stays visible until the first request's onFinished hides it, whether that request
        // succeeds or fails.
        famous_progress.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_famous.setLoadingMoreProgressStyle(7);
        lv_famous.setLayoutManager(layoutManager);
        // The adapter is attached before any data arrives, so the list starts empty and fills on
        // the first successful response.
        homeAnswerAdapter = new HomeAnswerAdapter(context, answerData);
        lv_famous.setAdapter(homeAnswerAdapter);
        lv_famous.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1, which makes onSuccess clear the old rows
                // before adding the new ones.
                famous_progress.setVisibility(View.VISIBLE);
                p = 1;
                initDate(p);
            }

            @Override
            public void onLoadMore() {
                // p is advanced before the request is sent; if that request fails, onError moves
                // it back so the next load-more asks for the same page again.
                p++;
                initDate(p);
            }
        });


        initDate(1);
    }

    /**
     * Requests one page of questions, sending the stored user id and the page number as query
     * parameters. A response for page 1 replaces the list; a response for any other page is
     * appended to it.
     */
    private void initDate(final int page) {
        String URL = StringUntils.getHostName() + "/ask/list/false";
        RequestParams params = new RequestParams(URL);
        params.addHeader("token", "");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("userId", StoreUtils.getUserInfo(context));
        params.addParameter("currentPage", page);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (s != null && s.length() > 0) {
                    HomeNewAnswer homeNewAnswer = new Gson().fromJson(s, HomeNewAnswer.class);

                    // Clearing and notifying before addAll keeps the adapter from showing stale
                    // rows next to the fresh first page.
                    if (page == 1) {
                        answerData.clear();
                        homeAnswerAdapter.notifyDataSetChanged();
                    }
                    answerData.addAll(homeNewAnswer.getData());
                    // Load-more stays enabled only while the server keeps returning rows. An empty
                    // page switches it off until a later non-empty response turns it back on.
                    lv_famous.setLoadingMoreEnabled(!homeNewAnswer.getData().isEmpty());
                    if (answerData != null && answerData.size() > 0) {
                        homeAnswerAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty or null body counts as no data: a toast is shown and load-more is
                    // disabled, while the rows already shown stay in place.
                    Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
                    lv_famous.setLoadingMoreEnabled(false);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Rolls the counter back only when this failed request is still the latest one and
                // is not page 1. Example: load-more raises p to 3 and page 3 fails, so p becomes 2
                // and the next load-more requests page 3 again. If a refresh has reset p to 1 in
                // the meantime, p != page and nothing changes.
                if (page > 1 && p == page) {
                    p = page - 1;
                }
                Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Runs after both success and error, so the refresh and load-more indicators stop
                // and the first-load progress bar is hidden either way.
                lv_famous.refreshComplete();
                lv_famous.loadMoreComplete();
                famous_progress.setVisibility(View.GONE);
                famous_progress.clearAnimation();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Binds each question in the shared list to a home_news_item row. It also attaches click
     * handling for the avatar, the answer button and the whole row.
     */
    class HomeAnswerAdapter extends RecyclerView.Adapter<HomeAnswerAdapter.myHolder> {
        private Context context;
        private List<HomeNewAnswer.DataBean> answerData;
        /**
         * One Intent shared by the answer-button and row click handlers. Each handler sets its
         * target class, and any extras, on it before starting the activity.
         */
        private Intent intent = new Intent();

        public HomeAnswerAdapter(Context context, List<HomeNewAnswer.DataBean> answerData) {
            this.context = context;
            this.answerData = answerData;
        }

        @Override
        public myHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.home_news_item, viewGroup, false);
            myHolder holder = new myHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(myHolder holder, final int position) {
            holder.answer_news_name.setText(answerData.get(position).getUserName());
            holder.news_time.setText(answerData.get(position).getAskdate() + "");
            holder.news_teacher_name.setText(answerData.get(position).getTeacherName());
            Glide.with(context)
                    .load(answerData.get(position).getUserFace())
                    .transform(new CircleTransform(context))
                    .error(R.drawable.head)
                    .placeholder(R.drawable.head)
                    .into(holder.news_head);
            // An avatar tap opens the teacher's home page, passing that row's teacher id in the
            // teacherId extra.
            holder.news_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("teacherId", answerData.get(position).getFkTearchid());
                    intent.setClass(context, TeacherHomeActivity.class);
                    context.startActivity(intent);
                }
            });


            // Chooses the status label from the answer state. Value 2 gets the answer_finish_shap
            // background, white text and its own label. Values 1, 4, 5 and 6 get no background,
            // grey #999999 text and a label of their own.
            long askstate = answerData.get(position).getAskstate();

            if (askstate == 2) {
                holder.tv_news_answer.setBackgroundResource(R.drawable.answer_finish_shap);
                holder.tv_news_answer.setTextColor(Color.WHITE);
                holder.tv_news_answer.setText("已回答，查看");
            } else if (askstate == 1) {
                holder.tv_news_answer.setBackgroundResource(0);
                holder.tv_news_answer.setTextColor(Color.parseColor("#999999"));
                holder.tv_news_answer.setText("暂未回答");
            } else if (askstate == 4) {
                holder.tv_news_answer.setBackgroundResource(0);
                holder.tv_news_answer.setTextColor(Color.parseColor("#999999"));
                holder.tv_news_answer.setText("逾期未回答");
            } else if (askstate == 5) {
                holder.tv_news_answer.setBackgroundResource(0);
                holder.tv_news_answer.setTextColor(Color.parseColor("#999999"));
                holder.tv_news_answer.setText("用户撤销");
            } else if (askstate == 6) {
                holder.tv_news_answer.setBackgroundResource(0);
                holder.tv_news_answer.setTextColor(Color.parseColor("#999999"));
                holder.tv_news_answer.setText("已删除");
            }
            MyIm myIm = new MyIm(context, R.mipmap.img_hot);
            // Adds two leading spaces to the question text. The first space is covered by a MyIm
            // span built from the img_hot mipmap, so the icon sits before the text with one space
            // between them.
            SpannableString s = new SpannableString("  " + answerData.get(position).getAskbodys());
            s.setSpan(myIm, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_look_content.setText(s);
            // The answer button opens AnswerActivity with the row's teacher id in the teacherId
            // extra.
            holder.tv_answer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent.putExtra("teacherId", answerData.get(position).getFkTearchid());
                    intent.setClass(context, AnswerActivity.class);
                    context.startActivity(intent);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A positive value from StoreUtils.getUserInfo opens NewsAnswerActivity with
                    // the question id in the askId extra. Zero or less sends the user to Login
                    // instead.
                    long flag = StoreUtils.getUserInfo(context);
                    if (flag > 0) {
                        intent.putExtra("askId", answerData.get(position).getId());
                        intent.setClass(context, NewsAnswerActivity.class);
                        context.startActivity(intent);
                    } else {
                        intent.setClass(context, Login.class);
                        context.startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return answerData.size();
        }

        /**
         * Holds the row's child views, looked up once when the row is created, so binding does not
         * search the view tree again.
         */
        class myHolder extends RecyclerView.ViewHolder {
            TextView tv_look_content;
            TextView answer_news_name;
            TextView tv_answer;
            TextView news_time;
            TextView news_teacher_name;
            TextView tv_news_answer;
            CircleImageView news_head;

            public myHolder(View itemView) {
                super(itemView);
                tv_look_content = (TextView) itemView.findViewById(R.id.tv_look_content);
                answer_news_name = (TextView) itemView.findViewById(R.id.answer_news_name);
                tv_answer = (TextView) itemView.findViewById(R.id.tv_answer);
                news_time = (TextView) itemView.findViewById(R.id.news_time);
                news_teacher_name = (TextView) itemView.findViewById(R.id.news_teacher_name);
                tv_news_answer = (TextView) itemView.findViewById(R.id.tv_news_answer);
                news_head = (CircleImageView) itemView.findViewById(R.id.news_head);
            }
        }
    }
}
