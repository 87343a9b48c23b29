/*
 * Lets a teacher type a reminder for a kit and post it to the server as a JSON body. initView
 * reads kitId from the intent and finds the views, and initListner wires the back button and the
 * send text. A send happens only for non-blank input. On the success code it shows a confirmation
 * and closes; otherwise it shows the server message and stays open with the text.
 */
package com.bridetro.two_activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.androidnetwork.R;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

//定制直播课 老师端发布提醒
public class SendRemindActivity extends Activity {
    private ImageButton remind_back;
    private TextView tv_send_remind;
    private EditText edt_send_msg;
    /**
     * Read from the intent in initView; -1 when the extra is absent, and sent as is.
     */
    private int kitId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_remind_activity);
        //顶部状态栏
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(org.dync.giftlibrary.R.color.red)
                .init();
        // initView must come first because initListner attaches listeners to the views it finds.
        initView();
        initListner();
    }

    private void initListner() {
        remind_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //发布提醒
        tv_send_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input made only of whitespace count as empty, so nothing is sent
                // for it.
                String trim = edt_send_msg.getText().toString().trim();
                if (trim != null && trim.length() > 0) {
                   sendRemindData(trim);
                } else {
                    Toast.makeText(SendRemindActivity.this, "请输入提醒内容", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds a JSON object with kitId, the reminder text as body, and the stored teacher id, then
     * POSTs it with the version and osType headers.
     */
    private void sendRemindData(String s) {
        String url = StringUntils.getHostName() + "/kitIncomeRemind/sendRemind";
        RequestParams params = new RequestParams(url);
        params.addHeader("token","");
        params.addHeader("version",StringUntils.getVistion());
        params.addHeader("osType","1");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("kitId",kitId);
            jsonObject.put("body",s);
            jsonObject.put("teacherId", StoreUtils.getTeacherId(this));
        } catch (JSONException e) {
            // A failed put is only printed; the request still goes out with whatever fields were
            // already added.
            e.printStackTrace();
        }
        // Marks the body as JSON content before the serialized object is set as the body.
        params.setAsJsonContent(true);
        params.setBodyContent(jsonObject.toString());
        Log.i("result", "params=="+params.toString());
        Log.i("result", "jsonObject=="+jsonObject.toString());
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("result", "result=="+result);
                if (result!=null && result.length()>0){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        // S-00001 is treated as success; any other code shows the server's msg.
                        if (code!=null && code.equals("S-00001")){
                            //提示成功
                            Toast.makeText(SendRemindActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                            // Closing returns the teacher to the previous screen once the reminder
                            // is accepted.
                            finish();
                        }else{
                            //失败
                            Toast.makeText(SendRemindActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        // A body that is not JSON, or lacks code or msg, ends here with no toast.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failure keeps the activity open with the typed text, so the teacher can
                // retry.
                Toast.makeText(SendRemindActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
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
        kitId = getIntent().getIntExtra("kitId", -1);
        remind_back = (ImageButton) findViewById(R.id.remind_back);
        tv_send_remind = (TextView) findViewById(R.id.tv_send_remind);
        edt_send_msg = (EditText) findViewById(R.id.edt_send_msg);

    }
}
