/*
 * Collects a withdrawal amount and a destination bank account, then posts the withdrawal. The
 * available balance arrives from the caller as the int extra "amount" and is only displayed.
 * Tapping liner_teacher_bank launches BankListActivity for a result with request code 1.
 * onActivityResult stores the returned bankName and bankId and shows the name in tv_cont.
 * submitDate treats a non-empty tv_cont as an account being chosen, posts to /drawcash/submit, and
 * finishes on success.
 */
package com.bridetro.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

public class withdrawBankActivity extends Activity implements View.OnClickListener {
    /**
     * One Intent is reused for every launch of BankListActivity; setClass re-targets it each time.
     */
    private Intent intent = new Intent();
    private TextView tv_tixian;
    private ImageButton ibt_callback;
    private LinearLayout liner_teacher_bank;
    private EditText edt_money_number;
    private TextView tv_submit;
    private TextView tv_cont;


    /**
     * Filled only by onActivityResult; bankId is 0 before any result and -1 when a result lacks
     * the extra.
     */
    private String bankName;
    private int bankId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_bank_activity);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(org.dync.giftlibrary.R.color.red)
                .init();
        initView();
    }

    private void initView() {
        Intent intent1 = getIntent();
        // Defaults to 0 when the caller passes no amount. A value of 150, for example, shows the
        // label followed by 150.
        int amount = intent1.getIntExtra("amount", 0);
        tv_tixian = (TextView) findViewById(R.id.tv_tixian);
        tv_tixian.setText("可提现余额： " + amount);
        liner_teacher_bank = (LinearLayout) findViewById(R.id.liner_teacher_bank);
        liner_teacher_bank.setOnClickListener(this);
        ibt_callback = (ImageButton) findViewById(R.id.ibt_callback);
        ibt_callback.setOnClickListener(this);

        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        edt_money_number = (EditText) findViewById(R.id.edt_money_number);

        tv_cont = (TextView) findViewById(R.id.tv_cont);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.liner_teacher_bank:
                  intent.setClass(this, BankListActivity.class);
                  // Request code 1 must match the check in onActivityResult, or the returned
                  // account is ignored.
                  startActivityForResult(intent,1);
                break;
            case R.id.ibt_callback:
                finish();
                break;
            case R.id.tv_submit:
                submitDate();
                break;
        }
    }
    //提交数据
    private void submitDate(){
     String cont = tv_cont.getText().toString();
        // An empty tv_cont means no account has come back from BankListActivity yet, so nothing is
        // sent.
        if(cont!=null&&cont.length()>0){
            String url=StringUntils.getHostName()+"/drawcash/submit";
            RequestParams params=new RequestParams(url);
            params.addParameter("version", StringUntils.getVistion());
            params.addParameter("osType","1");
            if(bankId!=-1){
                params.addParameter("userBankId", bankId);//用户的银行Id
            }else{
                Toast.makeText(this,"数据异常",Toast.LENGTH_SHORT).show();
            }
            params.addParameter("userId", StoreUtils.getUserInfo(this));
            params.addParameter("bankType", "2");                   //提现类型
            // The amount is sent as the raw typed string; only emptiness is checked here, and an
            // empty amount returns before the request.
            String drawAmount = edt_money_number.getText().toString();
            if(drawAmount!=null&&drawAmount.length()>0){
                params.addParameter("drawAmount",drawAmount);
            }else{
                Toast.makeText(this,"请输入提现金额",Toast.LENGTH_SHORT).show();
                return;
            }
            params.addParameter("cashAccount", "1");               //提现类别
            x.http().post(params, new Callback.CacheCallback<String>() {
                @Override
                public void onSuccess(String result) {

                    // On S-00001 it toasts msg and finishes back to the caller; other codes toast
                    // msg. A reply that is not JSON or lacks code or msg shows the generic error
                    // toast.
                    try {
                        JSONObject json=new JSONObject(result);
                        String code = json.getString("code");
                        String msg = json.getString("msg");
                        if(code!=null&&code.equals("S-00001")){
                            Toast.makeText(withdrawBankActivity.this,msg,Toast.LENGTH_SHORT).show();
                            finish();
                        }else {
                            Toast.makeText(withdrawBankActivity.this,msg,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(withdrawBankActivity.this,"数据异常",Toast.LENGTH_SHORT).show();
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

                @Override
                public boolean onCache(String result) {
                    return false;
                }
            });


        }else{
            Toast.makeText(this,"请选择提现账户",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with RESULT_OK is handled. Backing out of BankListActivity returns
        // RESULT_CANCELED and leaves the earlier account in place.
        if(requestCode==1&&resultCode== Activity.RESULT_OK){
          bankName = data.getStringExtra("bankName");
         tv_cont.setText(bankName);
         bankId = data.getIntExtra("bankId", -1);
        }
    }
}
