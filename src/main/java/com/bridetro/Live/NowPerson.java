/*
 * Lists the users currently online for one teacher, whose id comes from the teacherId intent
 * extra, in a ListView backed by NumAdapter. init attaches the adapter to the empty list and
 * requests page 1 of /onLine/user only when teacherId is present. Each item of the reply's
 * data.onLineUservOS array becomes a Person appended to the shared list, and then the adapter is
 * notified. Clicking mun_back closes the screen.
 */
package com.bridetro.Live;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.bridetro.adapter.NumAdapter;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.Person;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.StringUntils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NowPerson extends Activity implements View.OnClickListener {
    private ImageView mun_back;

    private ListView lv_num;
    private NumAdapter adapter;
    private List<Person> list = new ArrayList<>();
    private String url = StringUntils.getHostName()+"/bridetro/onlinemember";
    private int teacherId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nowperson);
        ApkUtil.initActivity(this);
        init();
    }

    private void init() {
        // -1 marks a missing extra; in that case no request is made and the list stays empty.
        teacherId = getIntent().getIntExtra("teacherId", -1);
        mun_back = (ImageView) findViewById(R.id.mun_back);
        mun_back.setOnClickListener(this);
        lv_num = (ListView) findViewById(R.id.lv_num);
        adapter = new NumAdapter(this,list);
        lv_num.setAdapter(adapter);
        if (teacherId != -1) {
            GetPersonNum(1);
        }
    }

    /**
     * 获取在线用户列表
     * @param page 页码
     */
    private void GetPersonNum(final int page) {
        String url = StringUntils.getHostName() + "/onLine/user";
        //执行查询网络请求
        RequestParams params = new RequestParams(url);
        // Unlike the ranking screens, version, osType and token are sent as headers here, while
        // teacherId and currentPage are query parameters.
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType", "1");
        params.addHeader("token", "");
        params.addParameter("teacherId", teacherId);
        params.addParameter("currentPage",page);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    try {
                        JSONObject result = new JSONObject(s);
                        JSONObject data = result.getJSONObject("data");
                        JSONArray array = data.getJSONArray("onLineUservOS");
                        // Items are only appended, never cleared, so fetching further pages
                        // extends the list. Each Person stores the totlePage value carried by its
                        // own item.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            // Missing numeric fields default to -1 and missing strings to empty,
                            // so an incomplete entry is still added instead of stopping the parse.
                            int totlePage = obj.optInt("totlePage", -1);//总页数
                            int leavel = obj.optInt("userLevel", -1);//用户等级
                            int userId = obj.optInt("userId", -1);//用户UID
                            String userFace = obj.optString("userFace", "");//用户头像
                            String userName = obj.optString("userName", "");//用户名
                            Person person = new Person();
                            person.setTotlePage(totlePage);
                            person.setLeavel(leavel);
                            person.setUserId(userId);
                            person.setFace(userFace);
                            person.setNickName(userName);
                            list.add(person);
                        }
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    @Override
    public void onClick(View v) {
        // Only mun_back registers this listener, so any click that reaches it closes the screen.
        finish();
    }
}
