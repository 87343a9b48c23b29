/*
 * Lets the user buy access to one course by picking one of up to three prices passed in through
 * the Intent: a single purchase, one day or one month. It then posts a subscription request and,
 * when the request succeeds, opens VideoActivity with the stream details. init reads the extras,
 * builds the screen and the confirm dialog, and preselects the single-purchase option through
 * performClick. onClick keeps the shared fields Bills and buyType in step with whichever option is
 * checked. The buy_pay button compares Bills with the passed-in balance and either calls buyVideo
 * or sends the user to PayMoney. buyVideo reads buyType to choose the days and type parameters.
 */
package com.bridetro.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.bridetro.Live.VideoActivity;
import com.bridetro.androidnetwork.R;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.StoreUtils;
import com.bridetro.utils.StringUntils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyBuyVideo extends Activity implements View.OnClickListener {
	private RadioButton buy_day, buy_month, buy_year, pay_radio_video;
	private ImageButton buyvideo_back, buy_pay;
	private TextView buy_title, mybuy_title, buy_call, buy_sure, mybuy_body,
			tv_shenhe, mybuy_num, pay_tv_video;
	/**
	 * Bills holds the price of the option currently checked and buyType holds its code 1, 2 or 3.
	 * Both are assigned only in onClick and are read by the buy_pay branch and by buyVideo.
	 */
	private int roomId, payBills, totleBills, dayPrice, monthPrice, teacherId,
			liveId, time, money, Bills, yearBills,monthBills,quartBills;
	private String liveUrl, imageUrl, teacherFace, title, rtmpUrl, teacherName;
	private ImageView buyvideo_iv;
	private int ownJucaiBills;
	private int buyType;
	private String buyUrl = StringUntils.getHostName()
			+ "/bridetro/getpurchinfo";
	private String urls = StringUntils.getHostName()
			+ "/bridetro/purchvideo";
	private String zhuanjiUrl = StringUntils.getHostName()
			+ "/bridetro/purchspecial";
	private Map<String, Object> map = new HashMap<String, Object>();
	private Context context = this;
	private Dialog dialog;
	private boolean isCheck;
	/**
	 * Used by the buyVideo callback to launch VideoActivity. onClick declares its own local Intent
	 * with the same name, which hides this field there.
	 */
	private Intent intent = new Intent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mybuyvideo);
		ImmersionBar.with(this) 
        .fitsSystemWindows(true)
        .statusBarColor(org.dync.giftlibrary.R.color.red)
        .init();
		init();
	}

	private void init() {
		ApkUtil.initActivity(this);
		// Any missing int extra defaults to 0. For the three prices this hides the matching option
		// further down.
		payBills = getIntent().getIntExtra("payBills", 0);// 课程价格
		roomId = getIntent().getIntExtra("roomId", 0);
		totleBills = getIntent().getIntExtra("totleBills", 0);
		dayPrice = getIntent().getIntExtra("dayPrice", 0);
		monthPrice = getIntent().getIntExtra("monthPrice", 0);
		liveId = getIntent().getIntExtra("liveId", 0);
		teacherId = getIntent().getIntExtra("teacherId", 0);

		// 图片路径
		imageUrl = getIntent().getStringExtra("imageUrl");
		// 课程地址
		liveUrl = getIntent().getStringExtra("liveUrl");
		rtmpUrl = getIntent().getStringExtra("rtmpUrl");
		// 头像地址
		teacherFace = getIntent().getStringExtra("teacherFace");
		title = getIntent().getStringExtra("title");
		teacherName = getIntent().getStringExtra("teacherName");

		// Both dialog buttons are routed to this activity's onClick, where buy_call cancels the
		// dialog.
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.buydialg);
		buy_call = (TextView) dialog.findViewById(R.id.buy_call);
		buy_call.setOnClickListener(this);
		buy_sure = (TextView) dialog.findViewById(R.id.buy_sure);
		buy_sure.setOnClickListener(this);

		buy_title = (TextView) findViewById(R.id.buy_title);
		tv_shenhe = (TextView) findViewById(R.id.tv_shenhe);
		buyvideo_back = (ImageButton) findViewById(R.id.buyvideo_back);
		mybuy_title = (TextView) findViewById(R.id.mybuy_title);
		buyvideo_back.setOnClickListener(this);
		// 图片
		buyvideo_iv = (ImageView) findViewById(R.id.buyvideo_iv);
		// Glide shows moren_z while the image loads and also when loading fails.
		Glide.with(context).load(imageUrl).error(R.drawable.moren_z)
				.placeholder(R.drawable.moren_z).centerCrop().into(buyvideo_iv);

		if (title != null && title.length() > 0) {
			mybuy_title.setText(title);
		}
		buy_day = (RadioButton) findViewById(R.id.buy_day);
		buy_day.setOnClickListener(this);
		// The price is put inside an HTML font tag so only the amount is drawn in red. For
		// example, a payBills of 50 reads "购买单次 50满分币" with "50满分币" coloured.
		buy_day.setText(Html.fromHtml("购买单次"+ " <font color=\"#aa2116\">" + payBills
				+ "满分币</font>" + "\n"));
		// An option whose price is zero or negative is hidden, so it cannot be tapped.
		if (payBills <= 0) {
			buy_day.setVisibility(View.GONE);
		}else{
			buy_day.setVisibility(View.VISIBLE);
		}
		buy_month = (RadioButton) findViewById(R.id.buy_month);
		buy_month.setOnClickListener(this);
		buy_month.setText(Html.fromHtml("购买一天"+ " <font color=\"#aa2116\">" + dayPrice+ "满分币</font>" + "\n"));
		if(dayPrice <= 0 ){
			buy_month.setVisibility(View.GONE);
		}else{
			buy_month.setVisibility(View.VISIBLE);
		}
		
		buy_year = (RadioButton) findViewById(R.id.buy_year);
		buy_year.setOnClickListener(this);
		buy_year.setText(Html.fromHtml("购买一个月"+ " <font color=\"#aa2116\">"+ monthPrice + "满分币</font>" + "\n"));
		
		if (monthPrice <= 0) {
			buy_year.setVisibility(View.GONE);
		}else{
			buy_year.setVisibility(View.VISIBLE);
		}

		pay_radio_video = (RadioButton) findViewById(R.id.pay_radio_video);
		pay_tv_video = (TextView) findViewById(R.id.pay_tv_video);
		pay_tv_video.setOnClickListener(this);
		mybuy_body = (TextView) findViewById(R.id.mybuy_body);
		if (teacherName != null && teacherName.length() > 0) {
			mybuy_body.setText(teacherName);
		}
		mybuy_num = (TextView) findViewById(R.id.mybuy_num);

		buy_pay = (ImageButton) findViewById(R.id.buy_pay);
		buy_pay.setOnClickListener(this);
		
		// Going through onClick sets Bills = payBills and buyType = 1 together with the checked
		// state. Without it, both fields would keep their default 0 until the user taps an option.
		buy_day.performClick();
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.buyvideo_back:
			this.finish();
			break;
		case R.id.buy_call:
			dialog.cancel();
			break;
		case R.id.buy_pay:
			if (buy_day.isChecked() || buy_month.isChecked()
					|| buy_year.isChecked()) {
				// 余额需覆盖所选套餐的价格
				if (totleBills >= Bills) {
					buyVideo(liveId, Bills);
				} else {
					Toast.makeText(context, "余额不足，请您充值", Toast.LENGTH_SHORT)
							.show();
					intent.setClass(context, PayMoney.class);
					startActivity(intent);
					finish();
				}

			} else {
				Toast.makeText(context, "请选择购买类型", Toast.LENGTH_SHORT).show();
			}
			break;
		
		// Each option case sets the price and the code and checks only its own button. This keeps
		// exactly one of the three checked.
		case R.id.buy_day: //单次
			buyType = 1;
			Bills = payBills;
			buy_day.setChecked(true);
			buy_month.setChecked(false);
			buy_year.setChecked(false);
			break;
		case R.id.buy_month: //一天
			Bills = dayPrice;
			buy_day.setChecked(false);
			buy_month.setChecked(true);
			buy_year.setChecked(false);
			buyType = 2;
			break;
		case R.id.buy_year: //一个月
			Bills = monthPrice;
			buyType = 3;
			buy_day.setChecked(false);
			buy_month.setChecked(false);
			buy_year.setChecked(true);
			break;
		default:
			break;
		}

	}



	/**
	 * liveId is final so the anonymous callback can forward it to VideoActivity. teacherId and the
	 * URLs are read from fields.
	 */
	private void buyVideo(final int liveId, int bills) {
		String url = StringUntils.getHostName() + "/subscription/";
		RequestParams params = new RequestParams(url);
		params.addParameter("version", StringUntils.getVistion());
		params.addParameter("osType", "1");
		params.addParameter("token", "");
		params.addParameter("userId", StoreUtils.getUserInfo(context));//用户
		params.addParameter("bills", bills);//费用
		params.addParameter("teacherId", teacherId);//老师id
		params.addParameter("liveId", liveId);
		// buyType maps to the request as follows: 1 sends days 0 and type 1, 2 sends days 1 and
		// type 0, and 3 sends days 30 and type 0. Any other value sends neither parameter.
		if(buyType == 1){
			params.addParameter("days", 0);
			params.addParameter("type", 1);
		}
		if(buyType == 2){
			params.addParameter("days", 1);
			params.addParameter("type", 0);
		}
		if(buyType == 3){
			params.addParameter("days", 30);
			params.addParameter("type", 0);
		}
		params.addParameter("subscrType", 1);//1课程		
		x.http().post(params, new Callback.CacheCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jb = new JSONObject(result);
					// getString throws JSONException when "code" or "msg" is absent. The catch
					// below then skips the toast, the navigation and the dialog dismissal.
					String code = jb.getString("code");//返回码
					String err = jb.getString("msg");//返回消息
					// Only the code "S-00001" counts as success. The stream URLs and ids received
					// as extras are then handed to VideoActivity, and this screen closes.
					if(code!=null && code.equals("S-00001")){//支付成功
						Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
						intent.putExtra("teacherId", teacherId);
						intent.putExtra("videoUrl", liveUrl);
						intent.putExtra("rtmpUrl", rtmpUrl);						
						intent.putExtra("teacherFace", teacherFace);
						intent.putExtra("roomId", roomId);
						intent.putExtra("liveId", liveId);
						intent.setClass(context, VideoActivity.class);
						context.startActivity(intent);
						finish();
					}else{//返回失败消息
						// The server's msg text is shown to the user as it is.
						Toast.makeText(context, err, Toast.LENGTH_SHORT).show();
					}
					// Runs after both outcomes, but only dismisses the dialog when it is showing.
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public boolean onCache(String cacheResult) {
				return false;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the ImmersionBar set up in onCreate for this activity.
		ImmersionBar.with(this).destroy();
	}

}
