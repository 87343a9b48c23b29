/*
 * Fetches the messages of one text live room once, when the view is created, and shows only the
 * teachers' posts in a plain list. onCreateView builds a ListView and binds it to the posts list
 * through an ArrayAdapter, then calls getPosts. The request callback refills that same list and
 * notifies the adapter. The list and the adapter therefore have to exist before the request
 * starts. Each row is the send time as "MM-dd HH:mm", two spaces, then the message text.
 */
package com.bridetro.two_activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bridetro.model.HistroyMsgBean;
import com.bridetro.utils.StringUntils;
import com.bridetro.utils.TimeUtils;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The text live room's "live" tab: the teacher's posts of the room (txtId in the arguments), newest
 * last; TextLiveInteractFragment holds everyone's messages.
 */
public class TextLiveLiveFragment extends Fragment {
    /**
     * The adapter holds this exact list object, so the list is cleared and filled in place.
     * Replacing it with a new list would leave the adapter showing the old one.
     */
    private final List<String> posts = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, posts);
        list.setAdapter(adapter);
        // A missing "txtId" becomes -1 and is still sent to the server. The fragment must be given
        // arguments, or this call fails on null.
        getPosts(getArguments().getInt("txtId", -1));
        return list;
    }

    private void getPosts(int txtId) {
        // The room id goes as a query parameter of the GET, while version and osType travel as
        // headers.
        RequestParams params = new RequestParams(StringUntils.getHostName() + "/txtliveMsg/getTxtMsg");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addParameter("txtId", txtId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                List<HistroyMsgBean.DataBean> data = new Gson().fromJson(result, HistroyMsgBean.class).getData();
                // Clearing first makes each response replace the whole list rather than add to it.
                // A null data array leaves the list empty.
                posts.clear();
                if (data != null) {
                    for (HistroyMsgBean.DataBean post : data) {
                        // A sendTime that does not parse is shown as it came, because
                        // TimeUtils.parseStrDate falls back to the input text.
                        if (post.isTeacher()) posts.add(TimeUtils.getMM_dd(post.getSendTime()) + "  " + post.getMsg());
                    }
                }
                // This runs even when no post matched, so a response without teacher posts empties
                // the visible list.
                adapter.notifyDataSetChanged();
            }

            // Errors and cancellations do nothing, so the list keeps whatever it last showed.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
