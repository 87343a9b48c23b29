/*
 * Lists the teachers the stored user follows by loading every teacher from /teacher/list/1 and
 * then asking /teacher/{id}/isfans about each one. A teacher whose answer has data true is
 * appended to the shared teachers list that the adapter reads. Tapping a row opens
 * TeacherHomeActivity with that teacher's id. The row button posts to /teacher/{id}/attention with
 * type 2 and, on success, drops the teacher from the list. Errors and cancellations are ignored,
 * so a failed request leaves the list unchanged. Rows appear in the order the isfans answers
 * arrive, which need not match the list order.
 */
package com.bridetro.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bridetro.adapter.AttentionAdapter;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.AttentionBean;
import com.bridetro.newactivity.TeacherHomeActivity;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The teachers the user follows: of the teachers listed, those the backend says the user is a fan
 * of. A row opens the teacher's page; its button stops following the teacher.
 */
public class MyAttention extends Activity {
    /**
     * This is the same list instance handed to the adapter, so the screen updates only by changing
     * this list and then calling notifyDataSetChanged. Replacing the list would leave the adapter
     * showing the old one.
     */
    private final List<AttentionBean.DataBean> teachers = new ArrayList<>();
    private AttentionAdapter adapter;
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_attention);
        // Read once and reused by both the isfans check and the unfollow request.
        userId = StoreUtils.getUserInfo(this);
        findViewById(R.id.attention_back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.attention_recycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AttentionAdapter(this, teachers);
        // The position indexes teachers directly, which is valid because the adapter shows exactly
        // this list.
        adapter.setOnItemClick((view, position) -> startActivity(new Intent(this, TeacherHomeActivity.class)
                .putExtra("teacherId", teachers.get(position).getId())));
        adapter.setAdapterClick((view, position) -> unfollow(teachers.get(position)));
        list.setAdapter(adapter);
        x.http().get(new RequestParams(StringUntils.getHostName() + "/teacher/list/1"), new Text() {
            @Override
            public void onSuccess(String result) {
                // When jsonData falls back to "[]", this yields an empty array, so no isfans
                // requests are sent and the list stays empty.
                AttentionBean.DataBean[] all = new Gson().fromJson(jsonData(result), AttentionBean.DataBean[].class);
                for (AttentionBean.DataBean teacher : all) keepIfFollowed(teacher);
            }
        });
    }

    /**
     * Returns the "data" array as text. If the body isn't JSON, or "data" is missing or not an
     * array, optJSONArray gives null and toString throws. The catch then turns any of these cases
     * into "[]".
     */
    private static String jsonData(String result) {
        try {
            return new JSONObject(result).optJSONArray("data").toString();
        } catch (Exception e) {
            return "[]";
        }
    }

    /**
     * Sends one request per listed teacher, so N teachers mean N concurrent requests. Each one
     * adds its teacher independently.
     */
    private void keepIfFollowed(AttentionBean.DataBean teacher) {
        RequestParams params = new RequestParams(StringUntils.getHostName() + "/teacher/" + teacher.getId() + "/isfans");
        params.addParameter("userId", userId);
        x.http().get(params, new Text() {
            @Override
            public void onSuccess(String result) {
                // A missing data field leaves the boolean at its default of false, so that teacher
                // is skipped.
                if (new Gson().fromJson(result, JsonAnswer.class).data) {
                    teachers.add(teacher);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The type parameter is sent as 2. Nothing in this class changes until the server answers
     * successfully.
     */
    private void unfollow(AttentionBean.DataBean teacher) {
        RequestParams params = new RequestParams(StringUntils.getHostName() + "/teacher/" + teacher.getId() + "/attention");
        params.addParameter("userId", userId);
        params.addParameter("type", 2);
        x.http().post(params, new Text() {
            @Override
            public void onSuccess(String result) {
                // Removes the very object the row was built from. Its position may have shifted
                // since the click if other isfans answers arrived in the meantime.
                teachers.remove(teacher);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Only the boolean data field of the isfans answer is read. Gson ignores any other fields.
     */
    private static class JsonAnswer {
        boolean data;
    }

    /**
     * A shared base callback with empty error, cancel and finish handlers, so each request only
     * has to supply onSuccess.
     */
    private abstract static class Text implements Callback.CommonCallback<String> {
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }
}
