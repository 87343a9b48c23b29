/*
 * Shows the comments of one item, named by the "id" intent extra, in a list with pull-to-refresh
 * and load-more, and lets a logged-in user post or delete comments. Each fetch appends one page to
 * beanList, which the adapter draws. Refresh, posting and deleting all clear that list and reload
 * page 1. The p field tracks the last page asked for, so load-more requests the next one, and an
 * error on that page rolls it back.
 */
package com.bridetro.newactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.bridetro.Activity.Login;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.Comment;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommentActivity extends Activity implements View.OnClickListener {
    private Context context = this;
    private Intent intent = new Intent();
    private XRecyclerView comment_recycler;
    /**
     * This same list instance is handed to the adapter, so the callbacks add to it or clear it and
     * then call notifyDataSetChanged to update the view.
     */
    private List<Comment.DataBean> beanList = new ArrayList<>();
    private NewCommentAdapter commentAdapter;
    private ImageButton comment_backs;
    /**
     * Parent item id from the intent, or -1 when the extra is missing; it goes into every request
     * path.
     */
    private int id;
    private Button btn_comment;
    private EditText comment_edt;
    /**
     * Highest page requested so far. It starts at 1 because initView loads page 1 first.
     */
    private int p = 1;
    /**
     * Handle of the latest list request, kept so a fresh page-1 load can cancel one that is still
     * in flight.
     */
    private Callback.Cancelable commentTask;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_activaity_item);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(org.dync.giftlibrary.R.color.red)
                .init();
        ApkUtil.initActivity(this);
        id = getIntent().getIntExtra("id", -1);
        initView();
    }

    /**
     * Fetches one page and only ever appends to beanList. A caller reloading from scratch must
     * clear the list first, as onRefresh, delete and send do, or page 1 would be added after the
     * old rows.
     */
    private void GetCommentDate(final int page) {
        String path = StringUntils.getHostName() + "/idea/" + id + "/comments";
        RequestParams params = new RequestParams(path);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        params.addParameter("currentPage", page);
        // Cancelling here stops a late reply for an older request from being appended to a list
        // that was just cleared.
        if (page == 1 && commentTask != null) {
            commentTask.cancel();
        }
        commentTask = x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null or empty body is taken as no comments: a toast is shown and load-more is
                // switched off, so scrolling stops asking for further pages.
                if (result != null && result.length() > 0) {
                    // A successful page-1 load resets the counter. For example, after pages 1 to 3
                    // have loaded, a refresh brings p from 3 back to 1, so the next load-more asks
                    // for page 2.
                    if (page == 1) {
                        p = 1;
                    }
                    Gson gson = new Gson();
                    Comment comment = gson.fromJson(result, Comment.class);
                    beanList.addAll(comment.getData());
                    commentAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(context, "暂无评论", Toast.LENGTH_SHORT).show();
                    comment_recycler.setLoadingMoreEnabled(false);
                }
                //点击删除
                commentAdapter.setItemClickListener(new NewCommentAdapter.MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        int userInfo = StoreUtils.getUserInfo(context);
                        // A stored user value of 0 is treated as no logged-in user, as in onClick.
                        if (userInfo != 0) {
                            Comment.DataBean dataBean = beanList.get(position);
                            // This local id is the clicked comment's own id and hides the field
                            // holding the parent item id.
                            int id = dataBean.getId();
                            deleteCommentInfo(id);
                        } else {
                            Toast.makeText(context, "请您登陆", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The counter is rolled back only when the failed page is the latest one
                // requested. If load-more of page 4 fails, p returns to 3 and the next load-more
                // retries page 4. A failed page 1 leaves p unchanged.
                if (page > 1 && page == p) {
                    p--;
                }
                Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Both indicators are stopped because one callback serves both refresh and
                // load-more, and this runs after success, error or cancel.
                comment_recycler.loadMoreComplete();
                comment_recycler.refreshComplete();
            }
        });
    }

    /**
     * Deletes the comment whose id is passed in, as the current user. On the success code the
     * whole list is cleared and reloaded from page 1 instead of one row being removed.
     */
    private void deleteCommentInfo(int id) {
        String path = StringUntils.getHostName() + "/idea/" + id + "/comment/delete";
        RequestParams params = new RequestParams(path);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        params.addParameter("token", "");
        int userInfo = StoreUtils.getUserInfo(context);
        params.addParameter("userId", userInfo);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false discards any cached reply, so the network result decides.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when a key is absent. That is caught below
                    // and shown as a failed delete.
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    if (code != null && code.equals("S-00001")) {
                        beanList.clear();
                        commentAdapter.notifyDataSetChanged();
                        GetCommentDate(1);
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void initView() {
        comment_backs = (ImageButton) findViewById(R.id.comment_backs);
        comment_backs.setOnClickListener(this);
        btn_comment = (Button) findViewById(R.id.btn_comment);
        btn_comment.setOnClickListener(this);
        comment_edt = (EditText) findViewById(R.id.comment_edt);
        comment_recycler = (XRecyclerView) findViewById(R.id.comment_recycler);
        // The adapter gets the same list that the request callbacks fill and clear.
        commentAdapter = new NewCommentAdapter(context, beanList);
        comment_recycler.setAdapter(commentAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        comment_recycler.setLayoutManager(manager);
        comment_recycler.setLoadingMoreProgressStyle(7);
        comment_recycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The list is cleared before reloading because GetCommentDate only appends.
                beanList.clear();
                commentAdapter.notifyDataSetChanged();
                GetCommentDate(1);
            }

            @Override
            public void onLoadMore() {
                // p is advanced before the request, and onError undoes this if the page fails.
                p++;
                GetCommentDate(p);
            }
        });
        GetCommentDate(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_backs:
                finish();
                break;
            case R.id.btn_comment:
                // toString gives a non-null string, so the length check alone decides. Text made
                // only of spaces still counts as non-empty.
                String etText = comment_edt.getText().toString();
                if (etText != null && etText.length() > 0) {
                    int userInfo = StoreUtils.getUserInfo(this);
                    if (userInfo != 0) {
                        SendCommentDate(etText, userInfo);
                    } else {
                        // The existing intent field is reused to open the login screen instead of
                        // sending.
                        intent.setClass(this, Login.class);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(context, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts body as userId for the item in the id field. Success is judged by the msg field
     * matching the server's success text. The list then reloads from page 1, the input box is
     * cleared and the keyboard is hidden.
     */
    private void SendCommentDate(String body, int userId) {
        String path = StringUntils.getHostName() + "/idea/" + id + "/comment/send";
        RequestParams params = new RequestParams(path);
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("osType", "1");
        params.addParameter("token", "");
        params.addParameter("body", body);
        params.addParameter("userId", userId);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing msg key throws JSONException, which ends in the failure toast
                    // below.
                    String msg = jsonObject.getString("msg");
                    if (msg != null && msg.equals("成功")) {
                        beanList.clear();
                        commentAdapter.notifyDataSetChanged();
                        GetCommentDate(1);
                        Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT).show();
                        comment_edt.setText("");
                        //收起键盘
                        View view = getWindow().peekDecorView();
                        // peekDecorView returns null while the window has no decor view yet. The
                        // token of that view is what hideSoftInputFromWindow needs.
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "评论失败", Toast.LENGTH_SHORT).show();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status bar setup made with init in onCreate.
        ImmersionBar.with(this).destroy();
    }
}
