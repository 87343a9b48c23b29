/*
 * Shows a teacher ranking in a RecyclerView and lets the user switch between three boards with
 * radio buttons. Each button calls GetBangdan with a list type (month 5, day 1, points 6), which
 * fetches /teacher/list/<type> from the StringUntils host through xUtils. On a non-empty reply the
 * shared listData is cleared, refilled from the parsed TeacherList, and the adapter is notified.
 * The NewsAdapter created in init holds that same list object, so the list must be changed in
 * place rather than reassigned. Tapping a row opens TeacherHomeActivity with that teacher's id.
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
import android.widget.RadioButton;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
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

public class BnagDanmNewList extends Activity implements View.OnClickListener {
    private RadioButton button_month, button_sun;
    private RadioButton radio_point;
    private RadioButton radio_answer;
    private ImageButton ibt_gongxian;
    private RecyclerView lv_news;
    private Context context = this;
    private NewsAdapter adapter;
    private Intent intent = new Intent();
    private List<TeacherList.DataBean> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bangdan_new_list);
        // 初始化沉浸式状态栏
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(org.dync.giftlibrary.R.color.red)
                .init();
        ApkUtil.initActivity(this);
        init();
    }


    /**
     * The type goes both into the path and into a "type" query parameter; the token is sent as an
     * empty string.
     */
    private void GetBangdan(final int type) {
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
                // A null or empty body keeps the current rows and only shows the "no data" toast.
                if (result != null && result.length() > 0) {
                    Gson gson = new Gson();
                    TeacherList teacherList;
                    listData.clear();
                    teacherList = gson.fromJson(result, TeacherList.class);
                    // Only the points board (type 6) sets type 1 on every parsed item before it is
                    // shown; the other boards keep the values Gson produced.
                    if (type == 6) {
                        for (int i = 0; i < teacherList.getData().size(); i++) {
                            teacherList.getData().get(i).setType(1);
                        }
                    }
                    listData.addAll(teacherList.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(BnagDanmNewList.this, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the rows are emptied, so entries from the previously chosen board do
                // not stay on screen.
                listData.clear();
                adapter.notifyDataSetChanged();
                Toast.makeText(BnagDanmNewList.this, "加载失败", Toast.LENGTH_SHORT).show();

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
        ibt_gongxian = (ImageButton) findViewById(R.id.ibt_gongxian);// 关闭按钮
        ibt_gongxian.setOnClickListener(this);
        button_sun = (RadioButton) findViewById(R.id.button_sun);//日榜
        button_sun.setOnClickListener(this);
        button_month = (RadioButton) findViewById(R.id.button_month);//月榜
        button_month.setOnClickListener(this);
        // Month is the board checked on entry.
        button_month.setChecked(true);
        radio_point = (RadioButton) findViewById(R.id.radio_point);//积分榜
        radio_point.setOnClickListener(this);
        lv_news = (RecyclerView) findViewById(R.id.lv_news);
        LinearLayoutManager mLayout = new LinearLayoutManager(this);
        mLayout.setOrientation(LinearLayoutManager.VERTICAL);
        lv_news.setLayoutManager(mLayout);
        // performClick runs onClick at once and starts the month request (type 5). The adapter
        // below is attached while onCreate is still running, before that request's callback can
        // run on the UI thread.
        button_month.performClick();
        adapter = new NewsAdapter(context, listData);
        lv_news.setAdapter(adapter);
        adapter.setOnItemClickListener(new NewsAdapter.setOnItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                // position indexes listData, the same list the adapter shows, so it maps to the
                // tapped teacher.
                intent.putExtra("teacherId", listData.get(position).getId());
                intent.setClass(BnagDanmNewList.this, TeacherHomeActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // ibt_gongxian closes the screen; each radio button reloads its board, and the rows are
        // replaced when the reply arrives.
        switch (v.getId()) {
            case R.id.ibt_gongxian:
                finish();
                break;
            case R.id.button_month:
                GetBangdan(5);
                break;
            case R.id.button_sun:
                GetBangdan(1);
                break;
            case R.id.radio_point:
                GetBangdan(6);
                break;

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up in onCreate for this activity.
        ImmersionBar.with(this).destroy();
    }

}
