/*
 * Collects a feedback form and posts it to the server. Submitting builds the request from the
 * checked problem-type radio button, the description text and the phone number. It stops with a
 * toast when no type is checked or when the phone field is empty. A reply with code S-00001 shows
 * its message and closes the screen. Any other code shows its message and keeps the screen open. A
 * reply without code or msg shows a generic failure toast.
 */
package com.bridetro.newactivity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Toast;

import com.bridetro.androidnetwork.R;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Userfeedback extends Activity implements View.OnClickListener{
   private  ImageButton  setting_back; //返回键
    private EditText edt_question;//意见反馈
    /**
     * Problem-type choices; their checked states decide the type parameter sent on submit.
     */
    private  RadioButton   radBtn_jiemian,radBtn_finish, radBtn_clear,radBtn_other; //问题类型选择
    private EditText   edt_question_two;   //问题描述
    private EditText edt_question_three; //手机号
    private Button  btn_save; //提交按钮
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_feed_back);
        initView();

    }

    private void initView() {
        ApkUtil.initActivity(Userfeedback.this);
        setting_back=(ImageButton) findViewById(R.id.setting_back);
        setting_back.setOnClickListener(this);

        edt_question=(EditText)findViewById(R.id.edt_question); //意见反馈

        radBtn_jiemian=(RadioButton)findViewById(R.id.radBtn_jiemian); //页面加载失败
        radBtn_finish=(RadioButton)findViewById(R.id.radBtn_finish); //程序终止运行
        radBtn_clear=(RadioButton)findViewById(R.id.radBtn_clear); //无法清除内存
        radBtn_other=(RadioButton)findViewById(R.id.radBtn_other); //其他

        edt_question_two=(EditText)findViewById(R.id.edt_question_two);//问题类型描述
        edt_question_three=(EditText)findViewById(R.id.edt_question_three); //手机号

        btn_save=(Button)findViewById(R.id.btn_save); //提交按钮
        btn_save.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.setting_back:finish(); //返回键

                break;
            case R.id.btn_save: //提交按钮
                String url=StringUntils.getHostName()+"/feedback/saveFeedbackInfo";
                RequestParams    params =new RequestParams(url); //请求路径
                params.addParameter("version", StringUntils.getVistion());
                params.addParameter("osType","1");
                // Both token and userId are given the stored user value.
                params.addParameter("token",StoreUtils.getUserInfo(Userfeedback.this));
                params.addParameter("userId",StoreUtils.getUserInfo(Userfeedback.this));
                // Each check runs on its own, so every checked button adds its own type parameter.
                if(radBtn_jiemian.isChecked()){//问题类型
                  params.addParameter("type","页面加载失败");
                }
                if(radBtn_finish.isChecked()){//问题类型
                    params.addParameter("type","程序终止运行");
                }
                if(radBtn_clear.isChecked()){//问题类型
                    params.addParameter("type","无法清除内存");
                }
                if(radBtn_other.isChecked()){//问题类型
                    params.addParameter("type","其他");
                }
                // This check runs after the type parameters are added. Returning here drops
                // params, so nothing is sent.
                if(!radBtn_jiemian.isChecked()&&!radBtn_finish.isChecked()&&!radBtn_clear.isChecked()&&!radBtn_other.isChecked()){
                    Toast.makeText(Userfeedback.this,"请选择反馈条件",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The description is sent even when it is empty; only the phone number is
                // required.
                params.addParameter("body",edt_question_two.getText().toString()); //问题类型描述
                String   phone=edt_question_three.getText().toString();
                // For example, a checked type with an empty phone field shows the phone toast and
                // sends nothing.
                if(phone!=null&&phone.length()>0){
                    params.addParameter("phone",phone);//手机号
                }else{
                    Toast.makeText(Userfeedback.this,"请填写手机号",Toast.LENGTH_SHORT).show();
                    return;
                }

                // The request is built fresh on each submit click, so repeated clicks each post
                // separately.
                x.http().post(params, new Callback.CacheCallback<String>() {
                    //缓存后
                    @Override
                    public boolean onCache(String result) {

                        // Returning false means a cached reply is not taken as the result.
                        return false;
                    }
                    //成功
                    @Override
                    public void onSuccess(String result) {
                        try{
                            JSONObject jsonObject=new JSONObject(result);
                            // getString throws if "code" or "msg" is absent, and then a generic
                            // failure toast is shown.
                            String code=jsonObject.getString("code");
                            String msg=jsonObject.getString("msg");
                            // Only the exact code S-00001 closes the screen after showing msg.
                            if(code!=null&&code.equals("S-00001")){
                                Toast.makeText(Userfeedback.this,msg,Toast.LENGTH_SHORT).show();
                                finish();
                            }else{ Toast.makeText(Userfeedback.this,msg,Toast.LENGTH_SHORT).show();}
                        }catch (JSONException e){

                            e.printStackTrace();
                            Toast.makeText(Userfeedback.this,"提交失败，请稍后重试",Toast.LENGTH_SHORT).show();

                        }

                    }

                    // A network error shows no message, unlike a reply that cannot be parsed.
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

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
