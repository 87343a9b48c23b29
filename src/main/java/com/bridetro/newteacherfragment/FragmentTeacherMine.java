package com.bridetro.newteacherfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridetro.Activity.MyAttention;
import com.bridetro.Activity.PersonDate;
import com.bridetro.Activity.PersonMyCourse;
import com.bridetro.Activity.SettingUp;
import com.bridetro.Activity.SystemMsg;
import com.bridetro.MyRecord.Mymoney;
import com.bridetro.androidnetwork.R;
import com.bridetro.jinnangfragment.MyJinNangFragmentActivity;
import com.bridetro.newactivity.MyLookActivity;
import com.bridetro.newactivity.MyReserveActivity;
import com.bridetro.newactivity.MyproblemActivity;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;
import com.bridetro.withdraw.withdrawMoneyActuvity;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The teacher's "mine" page. It shows profile, counters and unread badges, and opens the related
 * screens on click.
 */
public class FragmentTeacherMine extends Fragment implements View.OnClickListener {

    private View view;
    private ImageView teacher_my_setting,teacher_image_msg,teacher_uLogo;
    private LinearLayout liner_teacher_info,liner_teacher_pay_money,liner_teacher_pay_record,my_teacher_income,liner_teacher_withdraw;
    private LinearLayout liner_teacher_histroy_live,teacher_my_rebate,liner_teacher_collect,liner_teacher_look,liner_teacher_attention,liner_teacher_subscription;
    private TextView teacher_nickName,tv_teacher_true_name,tv_teacher_dontai,tv_teacher_guanzhu,tv_teacher_fens,my_answers_num,tv_msg_number;
    /**
     * One Intent is reused for every click, so extras put by an earlier click ("type", "userId")
     * are still on it when a later screen is started.
     */
    private Intent intent = new Intent();
    private LinearLayout liner_teacher_jinnang,liner_teacher_course;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_teacher_item,container,false);
        // Only click targets and my_answers_num are bound here. The other display views are looked
        // up in onResume.
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // These views must be found before the requests below start, because their callbacks write
        // into them.
        teacher_uLogo = (ImageView)view.findViewById(R.id.teacher_uLogo);
        teacher_nickName = (TextView)view.findViewById(R.id.teacher_nickName);
        tv_teacher_true_name = (TextView)view.findViewById(R.id.tv_teacher_true_name);
        tv_teacher_dontai = (TextView)view.findViewById(R.id.tv_teacher_dontai);
        tv_teacher_guanzhu = (TextView)view.findViewById(R.id.tv_teacher_guanzhu);
        tv_teacher_fens = (TextView)view.findViewById(R.id.tv_teacher_fens);
        tv_msg_number = (TextView)view.findViewById(R.id.tv_msg_number);
        // Profile and avatar are requested only for a stored teacher id above 0. The message and
        // question counts are requested in every case.
        int teacherId = StoreUtils.getTeacherId(getActivity());
        if (teacherId > 0){
            GetLoginDate(teacherId);
            getUserHeadFance();
        }
        GetMsgNumber();
        // Runs on every resume, so the badges are refreshed each time the page comes back into
        // view.
        GetAskNum();
    }
    // 判断还有多少个提问需要回复
    private void GetAskNum() {
        String url = StringUntils.getHostName() + "/myAsk/askMsgNum";
        RequestParams params = new RequestParams(url);
        params.addParameter("osType", "1");
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));
        params.addParameter("messageType", 4);
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String data = object.getString("data");
                        // data is compared as text. "0" hides the badge, and any other value is
                        // shown as it is. A missing "data" key throws and is caught, leaving the
                        // badge unchanged.
                        if (data != null && !data.equals("0")){
                            my_answers_num.setVisibility(View.VISIBLE);
                            my_answers_num.setText(data);
                        }else {
                            my_answers_num.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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

    }

    private void getUserHeadFance() {
        String url = StringUntils.getHostName() + "/user/info";
        RequestParams params = new RequestParams(url);
        params.addParameter("userId", StoreUtils.getUserInfo(getActivity()));
        params.addParameter("osType", "1");
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("token", "");
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty body leaves the avatar as it was.
                if (result != null && result.length() > 0) {
                    try {
                        JSONObject object = new JSONObject(result);
                        JSONObject data = object.getJSONObject("data");
                        String userface = data.optString("userface", "");
                        Glide.with(getActivity()).load(userface).placeholder(R.drawable.rentou).bitmapTransform(new CropCircleTransformation(getActivity())).into(teacher_uLogo);
                        // Only a non-empty face URL is stored, so an earlier stored face is not
                        // overwritten by an empty one.
                        if (userface != null && userface.length() > 0){
                            StoreUtils.saveUserface(getActivity(), userface);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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
    }

    private void initView() {

        teacher_my_setting = (ImageView)view.findViewById(R.id.teacher_my_setting);
        teacher_my_setting.setOnClickListener(this);
        teacher_image_msg = (ImageView)view.findViewById(R.id.teacher_image_msg);
        teacher_image_msg.setOnClickListener(this);
        liner_teacher_info = (LinearLayout)view.findViewById(R.id.liner_teacher_info);
        liner_teacher_info.setOnClickListener(this);
        liner_teacher_pay_money = (LinearLayout)view.findViewById(R.id.liner_teacher_pay_money);
        liner_teacher_pay_money.setOnClickListener(this);
        liner_teacher_pay_record = (LinearLayout)view.findViewById(R.id.liner_teacher_pay_record);
        liner_teacher_pay_record.setOnClickListener(this);
        my_teacher_income = (LinearLayout)view.findViewById(R.id.my_teacher_income);
        my_teacher_income.setOnClickListener(this);
        liner_teacher_withdraw = (LinearLayout)view.findViewById(R.id.liner_teacher_withdraw);
        liner_teacher_withdraw.setOnClickListener(this);
        liner_teacher_subscription = (LinearLayout)view.findViewById(R.id.liner_teacher_subscription);
        liner_teacher_subscription.setOnClickListener(this);
        liner_teacher_histroy_live = (LinearLayout)view.findViewById(R.id.liner_teacher_histroy_live);
        liner_teacher_histroy_live.setOnClickListener(this);
        teacher_my_rebate = (LinearLayout)view.findViewById(R.id.teacher_my_rebate);
        teacher_my_rebate.setOnClickListener(this);
        liner_teacher_look = (LinearLayout)view.findViewById(R.id.liner_teacher_look);
        liner_teacher_look.setOnClickListener(this);
        liner_teacher_collect = (LinearLayout)view.findViewById(R.id.liner_teacher_collect);
        liner_teacher_collect.setOnClickListener(this);
        liner_teacher_attention = (LinearLayout)view.findViewById(R.id.liner_teacher_attention);
        liner_teacher_attention.setOnClickListener(this);
        my_answers_num = (TextView)view.findViewById(R.id.my_answers_num);
        liner_teacher_jinnang = (LinearLayout)view.findViewById(R.id.liner_teacher_jinnang);
        liner_teacher_course = (LinearLayout)view.findViewById(R.id.liner_teacher_course);
        liner_teacher_jinnang.setOnClickListener(this);
        liner_teacher_course.setOnClickListener(this);
    }

    private void GetMsgNumber() {

        String url = StringUntils.getHostName() + "/letter/getUnReadMsgCount";
        RequestParams params = new RequestParams(url);
        params.addParameter("osType", "1");
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("userId",StoreUtils.getUserInfo(getActivity()));
        // isTeacher is 1 when a teacher id above 0 is stored, otherwise 0. It uses the same test
        // as onResume.
        if (StoreUtils.getTeacherId(getActivity()) > 0){
            params.addParameter("isTeacher",1);
        }else {
            params.addParameter("isTeacher",0);
        }
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0){
                    try {
                        JSONObject object = new JSONObject(result);
                        String data = object.getString("data");
                        // Same rule as the question badge: "0" hides it, and any other text is
                        // shown.
                        if (data != null && !data.equals("0")){
                            tv_msg_number.setVisibility(View.VISIBLE);
                            tv_msg_number.setText(data);
                        }else {
                            tv_msg_number.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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
    }

    private void GetLoginDate(int teacherId) {
        // The teacher id is part of the path. For id 25 the request goes to host +
        // "/teacher/25/baseinfo".
        String url = StringUntils.getHostName() + "/teacher/" + teacherId + "/baseinfo";
        RequestParams params = new RequestParams(url);
        params.addParameter("osType", "1");
        params.addParameter("version", StringUntils.getVistion());
        params.addParameter("token", "");
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0){
                    try {
                        JSONObject object = new JSONObject(result);
                        JSONObject data = object.getJSONObject("data");
                        // The value is discarded, but getInt still throws when "id" is missing or
                        // not numeric. In that case the catch is reached before any field is set.
                        data.getInt("id");
                        String nickname = data.optString("nickname","");
                        String truename = data.optString("truename","");
                        data.optString("headface","");
                        // Missing counters fall back to 0 and are shown as "0".
                        int fans = data.optInt("fans",0);
                        int dynamicNum = data.optInt("dynamicNum",0);
                        int attenctionNum = data.optInt("attenctionNum",0);
                        teacher_nickName.setText(nickname);
                        tv_teacher_true_name.setText(truename);
                        tv_teacher_dontai.setText(dynamicNum + "");
                        tv_teacher_guanzhu.setText(attenctionNum + "");
                        tv_teacher_fens.setText(fans + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.teacher_my_setting:
                if (intent == null){
                    intent = new Intent();
                }
                intent.setClass(getActivity(),SettingUp.class);
                startActivity(intent);
                break;
            case R.id.teacher_image_msg:
                //消息
                intent.setClass(getActivity(),SystemMsg.class);
                startActivity(intent);
                break;
            case R.id.liner_teacher_info:
                // 个人资料
                intent.setClass(getActivity(), PersonDate.class);
                startActivity(intent);
                break;
            case R.id.liner_teacher_pay_money:
                // 满分币
                intent.setClass(getActivity(), Mymoney.class);
                startActivity(intent);
                break;
            case R.id.liner_teacher_pay_record:
                // 交易记录
                intent.setClass(getActivity(),PayRecordActivity.class);
                // PayRecordActivity receives type 1 here. The extra also stays on the shared
                // Intent for later clicks.
                intent.putExtra("type",1);
                startActivity(intent);

                break;
            case R.id.my_teacher_income:
                // 我的收益
                intent.setClass(getActivity(),MyIncomeActivity.class);
                startActivity(intent);
                break;
            case R.id.liner_teacher_withdraw:
                // 申请提现
                intent.setClass(getActivity(), withdrawMoneyActuvity.class);
                startActivity(intent);
                break;
            case R.id.liner_teacher_subscription:
                // 预约学生
                intent.setClass(getActivity(), MyReserveActivity.class);
                startActivity(intent);
                break;
            case R.id.liner_teacher_histroy_live:
                // 历史直播
                intent.setClass(getActivity(), MyHistoryLive.class);
                startActivity(intent);
                break;
            case R.id.teacher_my_rebate:
                // 我的问答
                intent.setClass(getActivity(), MyproblemActivity.class);
                // The "type" extra is set to 1 again here, overwriting any earlier value on the
                // shared Intent.
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.liner_teacher_collect:
                // 我的人脉
                intent.setClass(getActivity(), MyTeacherPoint.class);
                startActivity(intent);
                break;
            case R.id.liner_teacher_look:
                // The current user id is put on the shared Intent before MyLookActivity is set as
                // its target.
                int userInfo = StoreUtils.getUserInfo(getActivity());
                intent.putExtra("userId",userInfo);
                // 我的浏览
                intent.setClass(getActivity(), MyLookActivity.class);
                startActivity(intent);
                break;
            case R.id.liner_teacher_attention:
                // 我的关注
                intent.setClass(getActivity(),MyAttention.class);
                startActivity(intent);
                break;
            case R.id.liner_teacher_jinnang:
                //我的锦囊
                intent.setClass(getActivity(), MyJinNangFragmentActivity.class);
                startActivity(intent);
                break;
            case R.id.liner_teacher_course:
                // 我的课程
                intent.setClass(getActivity(), PersonMyCourse.class);
                startActivity(intent);
                break;

        }
    }
}
