/*
 * Lets the user buy time-limited guardian access tied to a teacher, or pay once for a single live
 * or replay session, using the in-app coin balance. Creation reads the caller's intent extras,
 * wires the radio options and two reusable dialogs, then requests prices and the user's balance.
 * That response fills the price fields, which the start button later checks against the balance
 * before posting a purchase. A successful purchase shows a confirmation dialog, and its button
 * either opens video playback or closes the screen. One shared map is cleared and refilled before
 * each request, so neither call can rely on what the other left in it.
 */
package com.bridetro.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bridetro.androidnetwork.R;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.NetUtils;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 开通守护
 */
public class IntoGuard extends Activity implements View.OnClickListener {
    // 日 周 月 季 年
    private RadioButton rad_one_day, rad_one_week, rad_one_month,
            rad_one_more, rad_one_year, guard_btn, rad_this;
    private ProgressBar guard_pro;
    private LinearLayout guard_liner;
    private TextView guard_teacherName, guard_MyName, guard_tv, window_time,
            tv_no, kt_call, kt_pay;
    /**
     * The prices and ownJucaiBills stay 0 until the price request succeeds. A click on the start
     * button before then fails every branch's balance test and shows the failure dialog. fkId is
     * sent as fkId when fetching prices and as teacherId when buying.
     */
    private int dayPrice, weekPrice, mothPrice, quartPrice, yearPrice,
            ownJucaiBills, fkId, liveId, groupId, teacherId;
    private String teacherFace, videoUrl, title;
    private boolean isCheck, isGurdian;
    /**
     * Both endpoints are built from the host name once, when the activity instance is created.
     */
    private String guardUrl = StringUntils.getHostName() + "/bridetro/getpurchinfo";
    private String kt_shUrl = StringUntils.getHostName() + "/bridetro/opengurdian";
    /**
     * Request parameters shared by the price fetch and the purchase call, refilled from scratch
     * each time.
     */
    private Map<String, Object> map = new HashMap<String, Object>();
    private TextView popwidow_iv;
    /**
     * dialog is the purchase confirmation; mDialog is the insufficient-balance prompt with a close
     * button and a pay button.
     */
    private Dialog dialog, mDialog;
    private ImageView iv_start;
    // livePrice 直播价格
    private int livePrice, type, isEnd;
    private ImageView guard_back;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.intoguard);
        init();
    }

    private void init() {
        ApkUtil.initActivity(this);
        rad_this = (RadioButton) findViewById(R.id.rad_this);
        // Missing extras fall back to defaults: fkId, teacherId and roomId become -1, prices and
        // flags become 0, and strings become null.
        type = getIntent().getIntExtra("type", 0);
        fkId = getIntent().getIntExtra("fkId", -1);
        livePrice = getIntent().getIntExtra("livePrice", 0);
        liveId = getIntent().getIntExtra("liveId", 0);
        isEnd = getIntent().getIntExtra("isEnd", 0);
        teacherId = getIntent().getIntExtra("teacherId", -1);
        videoUrl = getIntent().getStringExtra("videoUrl");
        teacherFace = getIntent().getStringExtra("teacherFace");
        groupId = getIntent().getIntExtra("roomId", -1);
        title = getIntent().getStringExtra("title");
        // The single-session option appears only when the caller passed a positive livePrice;
        // Html.fromHtml renders the price in red, so livePrice 50 shows 50 in red before the
        // per-session unit.
        if (livePrice > 0) {
            rad_this.setText(Html
                    .fromHtml("&nbsp;&nbsp;&nbsp;购买本次直播需<font color='red'>"
                            + livePrice + "</font>聚财币/单次"));
        } else {
            rad_this.setVisibility(View.GONE);
        }
        guard_teacherName = (TextView) findViewById(R.id.guard_teacherName);
        guard_MyName = (TextView) findViewById(R.id.guard_MyName);
        rad_one_day = (RadioButton) findViewById(R.id.rad_one_day);
        rad_one_day.setOnClickListener(this);
        rad_one_week = (RadioButton) findViewById(R.id.rad_one_week);
        rad_one_week.setOnClickListener(this);
        rad_one_month = (RadioButton) findViewById(R.id.rad_one_month);
        rad_one_month.setOnClickListener(this);
        rad_one_more = (RadioButton) findViewById(R.id.rad_one_more);
        rad_one_more.setOnClickListener(this);
        rad_one_year = (RadioButton) findViewById(R.id.rad_one_year);
        rad_one_year.setOnClickListener(this);
        guard_pro = (ProgressBar) findViewById(R.id.guard_pro);
        guard_liner = (LinearLayout) findViewById(R.id.guard_liner);
        guard_btn = (RadioButton) findViewById(R.id.guard_btn);
        // guard_btn is the agreement checkbox; it starts checked, and every purchase branch
        // requires it to be checked.
        guard_btn.setChecked(true);
        guard_tv = (TextView) findViewById(R.id.guard_tv);
        guard_tv.setOnClickListener(this);
        // The click handler flips the checked state and keeps isCheck in step with it.
        guard_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (isCheck) {
                    guard_btn.setChecked(false);
                    isCheck = false;
                } else {
                    guard_btn.setChecked(true);
                    isCheck = true;
                }
            }
        });
        // Both dialogs are built once here and reused; their buttons send clicks to this activity,
        // so onClick also handles ids from the dialog layouts.
        dialog = new Dialog(IntoGuard.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.guardpopwidow);
        popwidow_iv = (TextView) dialog.findViewById(R.id.popwidow_ivs);
        popwidow_iv.setOnClickListener(this);
        window_time = (TextView) dialog.findViewById(R.id.window_time);
        tv_no = (TextView) findViewById(R.id.tv_no);
        mDialog = new Dialog(IntoGuard.this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.kt_failure);
        kt_call = (TextView) mDialog.findViewById(R.id.kt_call);
        kt_call.setOnClickListener(this);
        kt_pay = (TextView) mDialog.findViewById(R.id.kt_pay);
        kt_pay.setOnClickListener(this);
        guard_back = (ImageView) findViewById(R.id.guard_back);
        guard_back.setOnClickListener(this);
        iv_start = (ImageView) findViewById(R.id.iv_start);
        iv_start.setOnClickListener(this);
        // The fetch runs last because its callback writes into views that must already be looked
        // up.
        GetGuardDate();
    }

    /**
     * Sends a GET with typeId fixed at 2, the fkId extra and the stored user info.
     */
    private void GetGuardDate() {
        map.clear();
        map.put("typeId", 2);
        map.put("fkId", fkId);
        map.put("userId", StoreUtils.getUserInfo(this));
        RequestParams params = NetUtils.sendHttpGet(guardUrl, map);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String arg0) {
                // The spinner is hidden on any successful response, even an empty one; an empty
                // body leaves the content hidden.
                guard_pro.clearAnimation();
                guard_pro.setVisibility(View.GONE);
                if (arg0 != null && arg0.length() > 0) {
                    guard_liner.setVisibility(View.VISIBLE);
                    try {
                        JSONObject object = new JSONObject(arg0);
                        // optString and optInt return "" or 0 for missing keys, so a missing price
                        // hides its option exactly like a zero price.
                        String teacherName = object.optString("teacherName", "");
                        String myName = object.optString("userName", "");
                        dayPrice = object.optInt("dayPrice", 0);
                        weekPrice = object.optInt("weekPrice", 0);
                        ownJucaiBills = object.optInt("ownJucaiBills", 0);
                        mothPrice = object.optInt("mothPrice", 0);
                        quartPrice = object.optInt("quartPrice", 0);
                        yearPrice = object.optInt("yearPrice", 0);
                        isGurdian = object.optBoolean("isGurdian", false);
                        // An existing guardian sees the renew image on the start button; otherwise
                        // the open image is shown.
                        if (isGurdian) {
                            iv_start.setImageResource(R.drawable.shh_xuyue);
                        } else {
                            iv_start.setImageResource(R.drawable.kt_btn);
                        }
                        guard_teacherName.setText("名师账号 ："
                                + teacherName);
                        guard_MyName.setText("我的账号 ："
                                + myName);
                        // Each period option is shown only when its price is positive, so the user
                        // can pick only periods the server prices.
                        if (dayPrice > 0) {
                            rad_one_day
                                    .setText(Html
                                            .fromHtml("&nbsp;&nbsp;&nbsp;1天<font color='red'>"
                                                    + dayPrice
                                                    + "</font>聚财币/一天"));
                        } else {
                            rad_one_day.setVisibility(View.GONE);
                        }
                        if (weekPrice > 0) {
                            rad_one_week
                                    .setText(Html
                                            .fromHtml("&nbsp;&nbsp;&nbsp;1周<font color='red'>"
                                                    + weekPrice
                                                    + "</font>聚财币/一周"));
                        } else {
                            rad_one_week.setVisibility(View.GONE);
                        }
                        if (mothPrice > 0) {
                            rad_one_month
                                    .setText(Html
                                            .fromHtml("&nbsp;&nbsp;&nbsp;1月<font color='red'>"
                                                    + mothPrice
                                                    + "</font>聚财币/一个月"));
                        } else {
                            rad_one_month.setVisibility(View.GONE);
                        }
                        if (quartPrice > 0) {
                            rad_one_more
                                    .setText(Html
                                            .fromHtml("&nbsp;&nbsp;&nbsp;1季度<font color='red'>"
                                                    + quartPrice
                                                    + "</font>聚财币/一个季度"));
                        } else {
                            rad_one_more.setVisibility(View.GONE);
                        }
                        if (yearPrice > 0) {
                            rad_one_year
                                    .setText(Html
                                            .fromHtml("&nbsp;&nbsp;&nbsp;1年<font color='red'>"
                                                    + yearPrice
                                                    + "</font>聚财币/一年"));
                        } else {
                            rad_one_year.setVisibility(View.GONE);
                        }
                        // The whole list is replaced by the no-options text only when every period
                        // price and the intent's livePrice are all zero.
                        if (dayPrice == 0 && weekPrice == 0 && quartPrice == 0 && mothPrice == 0
                                && yearPrice == 0 && livePrice == 0) {
                            guard_liner.setVisibility(View.GONE);
                            tv_no.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // A parse failure leaves the list visible with whatever fields were set
                        // before the exception.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public boolean onCache(String arg0) {
                // Returning false means no cached copy is accepted in place of the network result.
                return false;
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onFinished() {
            }

        });
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent is made on every click but is used only by the navigation cases.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.guard_back:
                finish();
                break;
            case R.id.guard_tv:
                intent.setClass(IntoGuard.this, TeacherDeal.class);
                startActivity(intent);
                break;
            // Options are tested in the order day, week, month, quarter, single session, year, and
            // the first checked one wins. Each branch checks the agreement, sets the success text,
            // then compares the balance. Example: balance 100 with month price 80 calls
            // KtGuard(80, 30, 0, 0); a balance of 50 shows the failure prompt.
            case R.id.iv_start:
                if (rad_one_day.isChecked()) {
                    if (guard_btn.isChecked()) {
                        // The success text is set before the request so the confirmation dialog
                        // names the chosen period if the server accepts it.
                        window_time.setText("开通守护成功，开通守护时间一天");
                        if (ownJucaiBills >= dayPrice && ownJucaiBills > 0) {
                            KtGuard(dayPrice, 1, 0, 0);
                        } else {
                            if (!mDialog.isShowing()) {
                                mDialog.show();
                            }
                        }
                    } else {
                        Toast.makeText(this, "您还未同意协议", Toast.LENGTH_SHORT)
                                .show();
                    }

                } else if (rad_one_week.isChecked()) {
                    if (guard_btn.isChecked()) {
                        window_time.setText("开通守护成功，开通守护时间七天");
                        // Unlike the other branches, this one requires a positive weekPrice rather
                        // than a positive balance.
                        if (ownJucaiBills >= weekPrice && weekPrice > 0) {
                            KtGuard(weekPrice, 7, 0, 0);
                        } else {
                            if (!mDialog.isShowing()) {
                                mDialog.show();
                            }
                        }
                    } else {
                        Toast.makeText(this, "您还未同意协议", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else if (rad_one_month.isChecked()) {
                    if (guard_btn.isChecked()) {
                        window_time.setText("开通守护成功，开通守护时间一个月");
                        if (ownJucaiBills >= mothPrice && ownJucaiBills > 0) {
                            KtGuard(mothPrice, 30, 0, 0);
                        } else {
                            if (!mDialog.isShowing()) {
                                mDialog.show();
                            }
                        }
                    } else {
                        Toast.makeText(this, "您还未同意协议", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else if (rad_one_more.isChecked()) {
                    if (guard_btn.isChecked()) {
                        window_time.setText("开通守护成功，开通守护时间三个月");
                        if (ownJucaiBills >= quartPrice && ownJucaiBills > 0) {
                            KtGuard(quartPrice, 90, 0, 0);
                        } else {
                            if (!mDialog.isShowing()) {
                                mDialog.show();
                            }
                        }
                    } else {
                        Toast.makeText(this, "您还未同意协议", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else if (rad_this.isChecked()) {
                    if (guard_btn.isChecked()) {
                        window_time.setText("开通守护成功，本次守护成功");
                        if (ownJucaiBills >= livePrice && ownJucaiBills > 0) {
                            // Single-session purchases send 0 days and the live id; a replay
                            // (isEnd 2) sends type 1, anything else type 2.
                            if (isEnd == 2) {
                                // 回放课程
                                KtGuard(livePrice, 0, liveId, 1);
                            } else {
                                // 直播课程
                                KtGuard(livePrice, 0, liveId, 2);
                            }
                        } else {
                            if (!mDialog.isShowing()) {
                                mDialog.show();
                            }
                        }
                    } else {
                        Toast.makeText(this, "您还未同意协议", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else if (rad_one_year.isChecked()) {
                    if (guard_btn.isChecked()) {
                        window_time.setText("开通守护成功，开通守护时间一年");
                        if (ownJucaiBills >= yearPrice && ownJucaiBills > 0) {
                            KtGuard(yearPrice, 365, 0, 0);
                        } else {
                            if (!mDialog.isShowing()) {
                                mDialog.show();
                            }
                        }
                    } else {
                        Toast.makeText(this, "您还未同意协议", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    // Reached when no option is checked, including when every option is hidden.
                    Toast.makeText(this, "请选择开通时间", Toast.LENGTH_SHORT).show();
                }
                break;
            // Closing the confirmation opens VideoPlay with the live id, teacher id and video url
            // only for type 0 and a non-replay; every path then finishes this screen.
            case R.id.popwidow_ivs:
                dialog.cancel();
                if (type == 0) {
                    if (isEnd == 2) {
                        finish();
                    } else {
                        intent.putExtra("liveId", liveId);
                        intent.putExtra("teacherId", teacherId);
                        intent.putExtra("videoUrl", videoUrl);
                        intent.setClass(IntoGuard.this, VideoPlay.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.kt_call:
                if (mDialog.isShowing()) {
                    mDialog.cancel();
                }
                break;
            // Opens the top-up screen and closes the prompt; prices and balance are fetched only
            // in init, so they are not refreshed when the user returns.
            case R.id.kt_pay:
                intent.setClass(IntoGuard.this, PayMoney.class);
                startActivity(intent);
                mDialog.cancel();
                break;
            default:
                break;
        }
    }

    /**
     * The liveId and type parameters hide the fields of the same name, so the request sends the
     * caller's values. The teacherId key carries fkId, not the teacherId field.
     */
    private void KtGuard(int bills, int days, int liveId, int type) {
        map.clear();
        map.put("userId", StoreUtils.getUserInfo(this));
        map.put("teacherId", fkId);
        map.put("days", days);
        map.put("bills", bills);
        map.put("liveId", liveId);
        map.put("type", type);
        RequestParams params = NetUtils.sendHttpGet(kt_shUrl, map);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String arg0) {
                if (arg0 != null && arg0.length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(arg0);
                        // getInt and getString throw JSONException when a key is missing; it is
                        // caught below, so such a reply shows neither dialog nor toast.
                        int retCode = jsonObject.getInt("ret_code");
                        String errG = jsonObject.getString("err_msg");
                        // ret_code 0 shows the confirmation once; any other code shows the
                        // server's err_msg as a toast.
                        if (retCode == 0) {
                            if (!dialog.isShowing()) {
                                dialog.show();
                            }
                        } else {
                            Toast.makeText(IntoGuard.this, errG,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public boolean onCache(String arg0) {
                return false;
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            // Network errors and cancellations give the user no feedback, and the purchase state
            // is left unchanged.
            @Override
            public void onError(Throwable arg0, boolean arg1) {
            }

            @Override
            public void onFinished() {
            }

        });
    }
}
