/*
 * Teacher ranking screen with four boards (day 1, month 2, points 3, answers 4) chosen by radio
 * buttons, plus an entry that opens Hothunt to search for teachers. GetBangdan requests
 * /teacher/list/<type> through xUtils. On a non-empty reply it clears listData, fills it from the
 * parsed TeacherList, then either notifies the NewsAdapter or builds a new one. No adapter is
 * created in init, so one exists only after the first successful reply. Each success also installs
 * the item click listener that opens TeacherHomeActivity with the tapped teacher's id.
 */
package com.bridetro.Live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.Activity.Hothunt;
import com.bridetro.adapter.NewsAdapter;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.TeacherList;
import com.bridetro.newactivity.TeacherHomeActivity;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.StringUntils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewList extends Activity implements View.OnClickListener {
    private RadioButton button_month, button_sun;
    private RadioButton radio_point;
    private RadioButton radio_answer;
    private ImageButton ibt_gongxian;
    private RecyclerView lv_news;
    private Context context = this;
    private NewsAdapter adapter;
    private LinearLayout liner_teacher_search;
    private Intent intent = new Intent();
    private List<TeacherList.DataBean> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newlist);
        // 初始化沉浸式状态栏
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(org.dync.giftlibrary.R.color.red)
                .init();
        ApkUtil.initActivity(this);
        init();
    }


    /**
     * The board type goes both into the path and into a "type" query parameter; the token is sent
     * as an empty string.
     */
    private void GetBangdan(int type) {
        String url = StringUntils.getHostName() + "/teacher/list/" + type;
        //执行查询网络请求
        RequestParams params = new RequestParams(url);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        params.addParameter("token", "");
        params.addParameter("type", type);
        x.http().get(params, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // A null or empty body leaves listData and the adapter untouched and only shows
                // "no data".
                if (result != null && result.length() > 0) {


                    Gson gson = new Gson();
                    TeacherList teacherList;

                    // Clearing before adding means each reply replaces the board's rows instead of
                    // appending to them.
                    listData.clear();
                    teacherList = gson.fromJson(result, TeacherList.class);
                    listData.addAll(teacherList.getData());


                    // A non-empty result gets a fresh NewsAdapter attached to the RecyclerView. An
                    // empty one only notifies the adapter already set, or attaches one if none is.
                    if (adapter != null && (listData == null || listData.size() <= 0)) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new NewsAdapter(context, listData);
                        lv_news.setAdapter(adapter);
                    }

                    // The listener is set again on every success because the adapter may just have
                    // been replaced. It reads listData at click time, so it follows the latest
                    // reply.
                    adapter.setOnItemClickListener(new NewsAdapter.setOnItemClickListener() {
                        @Override
                        public void OnItemClickListener(int position) {
                            intent.putExtra("teacherId", listData.get(position).getId());
                            intent.setClass(NewList.this, TeacherHomeActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    Toast.makeText(NewList.this, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                listData.clear();
                // adapter is still null if no request has succeeded yet, for example when the very
                // first load fails.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                Toast.makeText(NewList.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onFinished() {

            }
        });
    }


    private void init() {
        // The search row starts Hothunt with its own local Intent, separate from the intent field
        // used for teacher pages.
        liner_teacher_search = (LinearLayout) findViewById(R.id.liner_teacher_search);//查询老师
        liner_teacher_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (intent == null)
                    intent = new Intent();
                intent.setClass(context, Hothunt.class);
                startActivity(intent);
            }
        });
        ibt_gongxian = (ImageButton) findViewById(R.id.ibt_gongxian);// 关闭按钮
        ibt_gongxian.setOnClickListener(this);
        button_sun = (RadioButton) findViewById(R.id.button_sun);//日榜
        // Day is the board shown checked on entry.
        button_sun.setChecked(true);
        button_sun.setOnClickListener(this);
        button_month = (RadioButton) findViewById(R.id.button_month);//月榜
        button_month.setOnClickListener(this);
        radio_point = (RadioButton) findViewById(R.id.radio_point);//积分榜
        radio_point.setOnClickListener(this);
        radio_answer = (RadioButton) findViewById(R.id.radio_answer);//解答榜
        radio_answer.setOnClickListener(this);
        lv_news = (RecyclerView) findViewById(R.id.lv_news);
        LinearLayoutManager mLayout = new LinearLayoutManager(this);
        mLayout.setOrientation(LinearLayoutManager.VERTICAL);
        lv_news.setLayoutManager(mLayout);
        // Runs onClick for button_sun at once, which loads the day board (type 1); that request's
        // success callback attaches the adapter.
        button_sun.performClick();

    }

    @Override
    public void onClick(View v) {
        // Each board button maps to exactly one list type. Tapping the same board again fetches it
        // again and replaces its rows.
        switch (v.getId()) {
            case R.id.ibt_gongxian:
                finish();
                break;
            case R.id.button_month:
                GetBangdan(2);
                break;
            case R.id.button_sun:
                GetBangdan(1);
                break;
            case R.id.radio_answer:
                GetBangdan(4);
                break;
            case R.id.radio_point:
                GetBangdan(3);
                break;

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

}
