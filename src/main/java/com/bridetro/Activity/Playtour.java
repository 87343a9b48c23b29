/*
 * Lets the user tip a teacher: the screen shows the teacher's avatar and name from the launching
 * Intent, offers preset amounts through a custom RadioGroup that fill the amount field, and posts
 * the tip to the addmarker endpoint. liveId, fkId and typeId come from Intent extras and are sent
 * along with the amount. Showing the keyboard clears any preset selection, so a typed amount
 * stands on its own. On submit the amount is validated, the request is sent and the screen closes
 * at once. The server reply then either confirms the tip or opens PayMoney.
 */
package com.bridetro.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bridetro.androidnetwork.R;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.NetUtils;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.view.RadioGroup;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Playtour extends Activity implements View.OnClickListener {

    private ImageButton tour_finish;
    private TextView tour_name;
    private EditText tour_edt;
    private RadioGroup tour_group;
    private ImageButton tour_pay;
    /**
     * Built once, when the activity object is created, from the host name returned at that time.
     */
    private String tourUrl = StringUntils.getHostName() + "/bridetro/addmarker";
    /**
     * Reused for every request and cleared first, so no key from an earlier tip carries into the
     * next.
     */
    private Map<String, Object> map = new HashMap<>();
    private int fkId;
    private int typeId;
    private int liveId;
    private RadioButton tour_one;
    private boolean ischecked = false;
    private ImageView tour_head;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.paytour);

        init();
    }

    private void init() {
        ApkUtil.initActivity(this);

        // Missing extras fall back to -1 for the ids and to null for headFace and name; the ids
        // are sent to the server unchanged.
        liveId = getIntent().getIntExtra("liveId", -1);
        String headFace = getIntent().getStringExtra("headFace");
        name = getIntent().getStringExtra("name");

        fkId = getIntent().getIntExtra("fkId", -1);
        typeId = getIntent().getIntExtra("typeId", -1);

        tour_finish = (ImageButton) this.findViewById(R.id.tour_finish);
        tour_finish.setOnClickListener(this);
        tour_head = (ImageView) this.findViewById(R.id.tour_head);
        tour_name = (TextView) this.findViewById(R.id.tour_name);
        tour_edt = (EditText) this.findViewById(R.id.tour_edt);
        tour_pay = (ImageButton) this.findViewById(R.id.tour_pay);
        tour_one = (RadioButton) this.findViewById(R.id.tour_one);


        // Registered before tour_group is looked up below. This works because global layout
        // callbacks run after init returns, by which time the field is set. Any gap between the
        // root view's height and the visible frame's bottom, such as one opened by the soft
        // keyboard, unchecks every radio button.
        tour_edt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();

                //r will be populated with the coordinates of the area of the window that is still visible.
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                int heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
                if (heightDiff > 0) {
                    // Assumes each child of the group is a LinearLayout holding only RadioButtons;
                    // any other child would fail the casts.
                    for (int i = 0; i < tour_group.getChildCount(); i++) {
                        LinearLayout ll = (LinearLayout) tour_group.getChildAt(i);
                        for (int j = 0; j < ll.getChildCount(); j++) {
                            RadioButton radioButton = (RadioButton) ll.getChildAt(j);
                            radioButton.setChecked(false);
                        }
                    }
                }
            }
        });

        tour_group = (RadioGroup) this.findViewById(R.id.tour_group);
        tour_group.setOnCheckedChangeListener(new com.bridetro.view.RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(com.bridetro.view.RadioGroup group, int checkedId) {
                // Each preset writes its amount as text into tour_edt, which is what the pay
                // button reads; the radio selection itself is not sent.
                switch (checkedId) {
                    case R.id.tour_one:
                        ischecked = true;
                        tour_edt.setText("1");
                        break;
                    case R.id.tour_two:
                        tour_edt.setText("5");
                        break;
                    case R.id.tour_three:
                        tour_edt.setText("15");
                        break;
                    case R.id.tour_four:
                        tour_edt.setText("20");
                        break;
                    case R.id.tour_five:
                        tour_edt.setText("30");
                        break;
                    case R.id.tour_six:
                        tour_edt.setText("50");
                        break;
                }
            }
        });


        tour_pay.setOnClickListener(this);

        //将老师头像进行圆形处理
        Glide.with(this).load(headFace).
                bitmapTransform(new CropCircleTransformation(this))
                .placeholder(R.drawable.rentou)
                .into(tour_head);

        // A missing name extra is concatenated as the text null.
        tour_name.setText("给" + name + "老师一个大大的鼓励吧！");


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tour_finish:
                this.finish();
                break;
            case R.id.tour_pay:
                String money = tour_edt.getText().toString().trim();
                // Rejects empty input with the enter-amount prompt, and any input starting with 0,
                // such as 0 or 05, with the correct-amount prompt.
                if (money == null || !(money.length() > 0) || (money.startsWith("0"))) {
                    if (money.startsWith("0")) {
                        Toast.makeText(this, "请输入正确金额", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "请输入打赏金额", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    int amount;
                    // Input with non-digits or beyond int range, such as 12a or 99999999999, fails
                    // parseInt and gets the same prompt, and the screen stays open.
                    try {
                        amount = Integer.parseInt(money);
                    } catch (NumberFormatException e) {
                        Toast.makeText(this, "请输入正确金额", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The screen finishes right after the request is queued, so the reply is
                    // handled by callbacks after it has closed.
                    PlayMoney(amount, typeId, fkId);
                    finish();
                }
                break;
        }
    }

    /**
     * Sends the amount as allIntegeral together with typeId, the stored user info as userId, fkId
     * and liveId. NetUtils.sendHttpGet builds the parameters, which are then sent as an xUtils
     * POST.
     */
    private void PlayMoney(int money, int typeId, int fkId) {
        map.clear();
        map.put("typeId", typeId);
        map.put("userId", StoreUtils.getUserInfo(this));
        map.put("allIntegeral", money);
        map.put("fkId", fkId);
        map.put("liveId", liveId);
        RequestParams params = NetUtils.sendHttpGet(tourUrl, map);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("ret_code");
                        // Its value is not kept, but getString throws if err_msg is missing; that
                        // goes to the catch below and skips both the success toast and PayMoney.
                        json.getString("err_msg");
                        // ret_code 0 means the tip went through; any other code opens PayMoney.
                        if (code == 0) {
                            Toast.makeText(Playtour.this, "打赏成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(Playtour.this, PayMoney.class);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network or HTTP failure only shows a toast; the tip is not retried.
                Toast.makeText(Playtour.this, "打赏失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                // False means a cached reply is not taken as the result of this POST.
                return false;
            }
        });
    }
}
