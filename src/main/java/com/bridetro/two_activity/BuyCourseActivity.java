/*
 * Shows a purchase screen for one of four item kinds, chosen by the "type" extra: a video catalog
 * (1), a live item stored from the home screen (2), a text live passed in extras (3), or a course
 * (anything else). onCreate binds the views and then fills the labels from the intent or from the
 * stored HomeTvBean. onResume fetches the account balance into jucaibi. A tap on buy compares that
 * balance with price, then posts to the purchase endpoint for the type, or opens Mymoney instead.
 * Every request uses xUtils with the same headers and userId, and each JSON reply counts as
 * success only when "code" equals "S-00001".
 */
package com.bridetro.two_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.MyRecord.Mymoney;
import com.bridetro.androidnetwork.R;
import com.bridetro.livetextbroadcast.TextLiveFragment;
import com.bridetro.model.HomeTvBean;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The activity is its own click listener; onClick tells the back and buy views apart by view id.
 */
public class BuyCourseActivity extends Activity implements View.OnClickListener {
    private ImageView course_back;
    private ImageView course_image;
    private TextView course_title;
    private TextView tv_course_num;
    private TextView tv_course_hour;
    private TextView tv_course_price;
    private Button btn_buy;
    /**
     * Id put into the course purchase path; it is -1 when the "courseId" extra is absent.
     */
    private int courseId;
    /**
     * Filled from int extras in the type 1 and course branches, so it always holds a whole number.
     * onClick compares it with jucaibi, and it is sent to the server truncated to an int.
     */
    private double price;
    /**
     * The value 0 switches the button label to 免费; -1 means the extra was absent.
     */
    private int free;
    /**
     * One Intent is shared by the Mymoney jump and the text live launch; each use calls setClass,
     * which replaces the target.
     */
    private Intent intent=new Intent();
    private TextView tv_need_pay;
    /**
     * Equals this, but stays usable inside the anonymous callbacks, where this would mean the
     * callback object.
     */
    private Context context=this;
    /**
     * Balance read by getMyMoney; it stays 0 until the first successful reply arrives.
     */
    private int jucaibi;
    /**
     * Taken from the intent in initView. The default -1 falls into the course branch of both
     * initData and onClick.
     */
    private int type;

    //视频所需要的参数
    private int catalogId;
    /**
     * Here it only changes the button label; onClick does not read it.
     */
    private boolean buy;


    //直播所需要的参数
    private String title;
    /**
     * Price for types 2 and 3; it is sent as an int, so 9.9 becomes 9.
     */
    private double bills;
    /**
     * Id placed in the text live purchase URL.
     */
    private int txtLiveId;
    private int txtId;
    private String teacherFace;  //老师头像



    private int fans;  //粉丝数量
    private int virtualnum;//虚拟值
    private boolean isAttention;//是否关注


    /**
     * A purchase leads to the text live screen only when this is non-empty.
     */
    private String roomId;
    private String teacherName;
    private int teacherId;
    /**
     * Bound in onResume rather than initView, because getMyMoney, which runs from onResume, writes
     * to it.
     */
    private TextView tv_balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before any findViewById, and initView must set type and bind
        // views before initData fills them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_course_activity);
        // Fits content below the red status bar; the matching destroy call is in onDestroy.
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(org.dync.giftlibrary.R.color.red).init();
        initView();
        initListner();
        initData();


    }
    @Override
    protected void onResume() {
        super.onResume();
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        // Runs on every resume, so coming back from Mymoney refreshes jucaibi before the next buy
        // check.
        getMyMoney();
    }

    //获取账户余额
    private void getMyMoney() {
        String s = "/user/account/detail";
        // Full URL is the host from StringUntils plus the account path.
        RequestParams params = new RequestParams(StringUntils.getHostName()+s);
        params.addHeader("token","");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType","1");
        params.addParameter("userId",StoreUtils.getUserInfo(this));
        // GET request; onCache returns false, so a cached copy is not accepted in place of the
        // network reply.
        x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("result", "result=========" + result);
                // A null or empty body is ignored, and a code other than "S-00001" leaves the
                // balance and label unchanged.
                if (result != null && result.length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        if (code != null && code.equals("S-00001")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // These values are read and discarded, but getInt throws JSONException
                            // if either is missing, which stops before jucaibi is set.
                            data.getInt("id");
                            data.getInt("integral");
                            jucaibi = data.getInt("jucaibi");
                            // For example, jucaibi 50 shows 账户余额50满分币.
                            tv_balance.setText("账户余额"+jucaibi+"满分币");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }

            // Errors and cancellation are ignored, so the previous balance and label remain.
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


    //初始化布局
    private void initView() {
        // Read first, because initData and onClick both branch on it.
        type = getIntent().getIntExtra("type", -1);
        Log.i("title", "type==" + type);
        course_back = (ImageView) findViewById(R.id.course_back);
        btn_buy = (Button) findViewById(R.id.btn_buy);
        course_image = (ImageView) findViewById(R.id.course_image);
        course_title = (TextView) findViewById(R.id.course_title);
        tv_course_num = (TextView) findViewById(R.id.tv_course_num);
        tv_course_hour = (TextView) findViewById(R.id.tv_course_hour);
        tv_course_price = (TextView) findViewById(R.id.tv_course_price);
        tv_need_pay = (TextView) findViewById(R.id.tv_need_pay);
    }

    //初始化监听
    private void initListner() {
        course_back.setOnClickListener(this);
        btn_buy.setOnClickListener(this);
    }

    //初始化数据
    private void initData() {
        // Video branch: the catalogId extra selects the catalog, and "buy" only relabels the
        // button.
        if (type == 1) {  //获取视频数据
            catalogId = getIntent().getIntExtra("catalogId", -1);
            buy = getIntent().getBooleanExtra("buy", false);
            if (buy) {
                btn_buy.setText("已经购买");
            }
            String titleName = getIntent().getStringExtra("titleName");
            String name = getIntent().getStringExtra("name");
            // The int extra widens to double, so a price of 30 prints as 30.0满分币.
            price = getIntent().getIntExtra("price", 0);
            courseId = getIntent().getIntExtra("courseId", -1);
            // The video branch has no cover, so the image is removed from the layout.
            course_image.setVisibility(View.GONE);
            course_title.setText(titleName);
            tv_course_num.setText(name);
            tv_course_price.setText(price+"满分币");
            tv_need_pay.setText(price+"满分币");
        } else if(type == 2){  //获取首页保存的直播数据
            // Type 2 reads the HomeTvBean saved earlier through StoreUtils instead of intent
            // extras.
            HomeTvBean honeTvInfos = StoreUtils.getHoneTvInfos(this);
            txtLiveId = honeTvInfos.getTxtLiveId();//直播id
            bills = Double.valueOf(honeTvInfos.getPrice());
            String cover = honeTvInfos.getImage();
            title = honeTvInfos.getTitle();
            teacherName = honeTvInfos.getTeacherName();
            txtId = honeTvInfos.getTxtId();
            teacherFace = honeTvInfos.getTeacherFace();  //老师头像

            fans = honeTvInfos.getFans();  //粉丝数量
            virtualnum = honeTvInfos.getVirtualnum();//虚拟值
            isAttention = honeTvInfos.isAttention();//是否关注
            // roomId and the teacher fields are kept for the extras that buyTextLive sends after a
            // purchase.
            roomId = honeTvInfos.getRoomId();

            teacherId = honeTvInfos.getTeacherId();
            buy = honeTvInfos.isBuy();

            if (buy) {
                btn_buy.setText("已经购买");
            }
            // Glide loads the cover and shows moren_z if loading fails; an empty URL skips loading
            // entirely.
            if (cover != null && cover.length() > 0) {
                Glide.with(this).load(cover).error(R.drawable.moren_z).into(course_image);
            }
            if (title != null && title.length() > 0) {
                course_title.setText(title);
            }
            if (teacherName != null && teacherName.length() > 0) {
                tv_course_num.setText(teacherName);
            }
            // bills is a double, so 12 prints as 12.0满分币; the pay line adds the 需付 prefix.
            tv_course_price.setText(bills+"满分币");
            tv_need_pay.setText("需付"+bills+"满分币");

        } else if (type == 3){  //获取文本直播
            // Type 3 fills the same fields as type 2, but from extras, and reads price as a double
            // extra.
            txtId = getIntent().getIntExtra("txtId", -1);
            teacherFace = getIntent().getStringExtra("teacherFace");  //老师头像
            fans = getIntent().getIntExtra("fans", 0);  //粉丝数量
            virtualnum = getIntent().getIntExtra("virtualnum", 0);//虚拟值
            isAttention = getIntent().getBooleanExtra("isAttention", false);//是否关注
            roomId = getIntent().getStringExtra("roomId");//获取房间号
            teacherId = getIntent().getIntExtra("teacherId", -1);
            txtLiveId = getIntent().getIntExtra("txtLiveId", - 1);
            String cover = getIntent().getStringExtra("cover");
            title = getIntent().getStringExtra("title");
            teacherName = getIntent().getStringExtra("teacherName");
            bills = getIntent().getDoubleExtra("price", 0);
            buy = getIntent().getBooleanExtra("buy", false);
            if (buy) {
                btn_buy.setText("已经购买");
            }
            if (cover != null && cover.length() > 0) {
                Glide.with(this).load(cover).error(R.drawable.moren_z).into(course_image);
            }
            if (title != null && title.length() > 0) {
                course_title.setText(title);
            }
            if (teacherName != null && teacherName.length() > 0) {
                tv_course_num.setText(teacherName);
            }
            tv_course_price.setText(bills+"满分币");
            tv_need_pay.setText("需付"+bills+"满分币");

        } else {
            // Course branch: title and teacherName here are locals that hide the fields, so those
            // fields stay null.
            courseId = getIntent().getIntExtra("courseId", -1);
            String title = getIntent().getStringExtra("title");
            String teacherName = getIntent().getStringExtra("teacherName");
            int classHour = getIntent().getIntExtra("classHour", 0);
            String coverImg = getIntent().getStringExtra("coverImg");
            price = getIntent().getIntExtra("price", 0);
            free = getIntent().getIntExtra("free", -1);
            buy = getIntent().getBooleanExtra("buy", false);
            // A free value of 0 wins over buy for the button label.
            if (free == 0) {
                btn_buy.setText("免费");
            } else if(buy){
                btn_buy.setText("已经购买");
            }
            if (coverImg != null && coverImg.length() > 0) {
                Glide.with(this).load(coverImg).error(R.drawable.moren_z).into(course_image);
            }
            if (title != null && title.length() > 0) {
                course_title.setText(title);
            }
            if (teacherName != null && teacherName.length() > 0) {
                tv_course_num.setText(teacherName);
            }
            // The hour label is set only for a positive count, so the default 0 leaves the layout
            // text.
            if (classHour > 0) {
                tv_course_hour.setText("共"+classHour+"课时");
            }
            tv_course_price.setText(price+"满分币");
            tv_need_pay.setText("需付"+price+"满分币");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up in onCreate.
        ImmersionBar.with(this).destroy();
    }
    //处理点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.course_back:  //返回键
                finish();
                break;
            case R.id.btn_buy:  //购买
                // Uses the last balance fetched by getMyMoney. For example, jucaibi 20 and price
                // 30 fail the check and open Mymoney; jucaibi 30 passes.
                if (jucaibi>=price) {
                    if(type == 1){
                        //从视频购买
                        buyVideo();
                    } else if(type == 2){  //从直播购买
                        // Types 2 and 3 share buyTextLive, which posts txtLiveId and bills.
                        buyTextLive();
                    }else if(type == 3){  //文本直播
                        buyTextLive();
                    }else {
                        //从课程购买
                        buyCourseData();
                    }
                } else {
                    intent.setClass(this,Mymoney.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    //购买文本直播
    private void buyTextLive() {
        Log.i("txtLiveId", "txtLiveId="+txtLiveId);
        // The path carries txtLiveId, which is -1 when the type 3 extra is absent.
        String s = "/purchase/txtlive/"+txtLiveId;
        RequestParams params = new RequestParams(StringUntils.getHostName()+s);
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType","1");
        params.addHeader("token", "");
        params.addParameter("userId",StoreUtils.getUserInfo(context));
        // The cast truncates the fraction, so 9.9 is sent as 9.
        params.addParameter("bills",(int)bills);

        Log.i("txtLiveId", "params="+params.toString());
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    Log.i("result", "roomId=="+roomId);
                    try {
                        JSONObject object = new JSONObject(result);
                        String code = object.getString("code");
                        // getString throws if "msg" is missing, so even a success reply must
                        // contain it to reach the toast.
                        String msg = object.getString("msg");

                        if (code != null && code.equals("S-00001")) {
                            Toast.makeText(context, "购买成功", Toast.LENGTH_SHORT).show();
                            // Forwards the values initData stored in fields, for use by the text
                            // live screen.
                            intent.putExtra("txtId", txtId);
                            intent.putExtra("teacherFace", teacherFace);
                            intent.putExtra("title", title);
                            intent.putExtra("fans", fans);
                            intent.putExtra("virtualnum", virtualnum);
                            intent.putExtra("isAttention", isAttention);
                            intent.putExtra("teacherName", teacherName);
                            intent.putExtra("teacherId", teacherId);
                            // Without a roomId the success toast appears, but the screen stays
                            // open.
                            if (roomId != null && roomId.length() > 0) {
                                intent.putExtra("roomId", roomId);
                                intent.setClass(context, TextLiveFragment.class);
                                // finish only schedules the close, so the startActivity call that
                                // follows still runs.
                                finish();
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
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

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //购买视频
    private void buyVideo() {
        // Without a catalog id no request is sent; the user only sees a toast.
        if (catalogId == -1) {
            Toast.makeText(this, "视频参数有误", Toast.LENGTH_SHORT).show();
            return;
        }
        String s = "/purchase/catalog/"+catalogId;
        RequestParams params = new RequestParams(StringUntils.getHostName()+s);
        params.addHeader("token", "");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType","1");
        // The empty string concatenation sends userId as a String.
        params.addParameter("userId", StoreUtils.getUserInfo(this) + "");
        // intValue drops the fraction; price is whole here anyway, because it came from an int
        // extra.
        params.addParameter("bills", new Double(price).intValue());
        Log.i("result", "params="+params.toString());
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        if (code != null && code.equals("S-00001")) {
                            // On success the server's msg is shown and the screen closes,
                            // returning to the caller.
                            Toast.makeText(BuyCourseActivity.this, msg, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(BuyCourseActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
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

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //购买课程
    private void buyCourseData() {
        // The course id goes into the path as it is, including -1 when the extra was absent.
        String s = "/purchase/course/"+courseId;
        RequestParams params = new RequestParams(StringUntils.getHostName()+s);
        params.addHeader("token", "");
        params.addHeader("version", StringUntils.getVistion());
        params.addHeader("osType","1");
        params.addParameter("userId", StoreUtils.getUserInfo(this) + "");
        params.addParameter("bills", new Double(price).intValue());
        Log.i("result", "params="+params.toString());
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Logs the raw reply before parsing.
                Log.i("result", "result="+result);
                if (result != null && result.length() > 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("msg");
                        if (code != null && code.equals("S-00001")) {
                            // A fixed 购买成功 toast replaces the server's msg, then the screen
                            // closes.
                            Toast.makeText(BuyCourseActivity.this, "购买成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // Any other code shows the server's msg and keeps the screen open for
                            // another try.
                            Toast.makeText(BuyCourseActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A parse failure only logs the stack trace; the user sees no toast.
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

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
