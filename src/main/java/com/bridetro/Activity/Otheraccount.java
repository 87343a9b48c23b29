/*
 * Shows whether the current user has QQ and WeChat accounts bound, and lets them bind or unbind
 * each one. onCreate builds the rows and calls getOtherAccounty, which sets QQState and WexinState
 * and the row labels from the server's list. Tapping a bound row calls bindAccount with an empty
 * account id. Tapping an unbound row starts that platform's authorization and registers a
 * broadcast receiver on the application context; when the open id arrives, the receiver passes it
 * to bindAccount. A successful bind response reloads the list, and onDestroy unregisters any
 * receiver still registered.
 */
package com.bridetro.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridetro.Thirdutil.QQLoginUtil;
import com.bridetro.Thirdutil.WeiXinLoginUtils;
import com.bridetro.androidnetwork.R;
import com.bridetro.reciver.RecQQLogin;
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

public class Otheraccount extends Activity implements View.OnClickListener {

	// 获取已绑定账号地址
	private final static String GET_OTHER_ACCOUNTY = StringUntils.getHostName() + "/bridetro/getthirdlist";
	// 绑定第三方ID地址
	private final static String BING_ACCOUNT = StringUntils.getHostName() + "/bridetro/bindaccount";
	/**
	 * Operation codes that are passed along to bindAccount. They are separate from the accountType
	 * values 0 (QQ) and 1 (WeChat) sent to the server.
	 */
	private final static int OP_QQ = 1;
	private final static int OP_WEIXIN = 2;

	private ImageView other_finsh;// 返回
	private TextView tv_weixin;// 微信
	private TextView tv_numbers;// qq
	private TextView tv_xinlang;// 新浪

	private RelativeLayout login_qq;// QQ
	private RelativeLayout login_weixin;// 微信
	private RelativeLayout login_xinlang;// 新浪

	// true 已绑定 false 未绑定
	private boolean QQState;// QQ绑定状态
	private boolean WexinState;// 微信绑定状态
	private boolean SinaState;// 新浪绑定状态

	/**
	 * Shared by getOtherAccounty and bindAccount. Each of them clears it before filling it.
	 */
	private Map<String, Object> param = new HashMap<String, Object>();// 第三方登录传递数据
	private int userId;// 用户ID
	private ProgressDialog dialog;
	private RecQQLogin qqReceiver;// QQ登录广播
	/**
	 * Reset to false when QQ authorization starts and set to true after any bind response. After
	 * that, the QQ receiver shows "绑定失败" instead of binding again.
	 */
	private boolean isUpdate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otheraccount);
		init();
		// Loaded on create so that the labels and states match the server before the first tap.
		getOtherAccounty();
	}

	private void init() {
		ApkUtil.initActivity(this);
		userId = StoreUtils.getUserInfo(this);
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle("正在提交信息...");

		// 返回
		other_finsh = (ImageView) findViewById(R.id.other_finsh);
		other_finsh.setOnClickListener(this);

		// 微信
		tv_weixin = (TextView) findViewById(R.id.tv_weixin);

		// qq
		tv_numbers = (TextView) findViewById(R.id.tv_numbers);
		login_qq = (RelativeLayout) findViewById(R.id.login_qq);
		login_qq.setOnClickListener(this);

		// xinglang
		tv_xinlang = (TextView) findViewById(R.id.tv_xinlang);

		// wexin
		login_weixin = (RelativeLayout) findViewById(R.id.login_weixin);
		login_weixin.setOnClickListener(this);

		// sina
		login_xinlang = (RelativeLayout) findViewById(R.id.login_xinlang);
		login_xinlang.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.other_finsh:
			finish();
			break;
		case R.id.login_qq:
			// 已绑定则解绑，否则发起QQ授权
			if (QQState) {
				bindAccount("", 0, OP_QQ);
			} else {
				reginQQ(OP_QQ);
			}

			break;
		case R.id.login_weixin:// 微信
			if (WexinState) {
				bindAccount("", 1, OP_WEIXIN);
			} else {
				reginWeiXin(OP_WEIXIN);
			}

			break;

		case R.id.login_xinlang:// 微博
			reginSINA();
			break;

		default:
			break;
		}

	}

	/**
	 * Tracks whether each receiver is currently registered, so it is unregistered only once.
	 * Unregistering a receiver that is not registered throws IllegalArgumentException.
	 */
	private boolean isReginQq = false, isReginWeixin = false;

	/**
	 * 获取绑定第三方方账号
	 */
	public void getOtherAccounty() {
		// Clearing removes accountId and accountType left over from an earlier bindAccount call,
		// so they do not go out with this request.
		param.clear();
		param.put("userId", userId);
		RequestParams params = NetUtils.sendHttpGet(GET_OTHER_ACCOUNTY, param);
		x.http().get(params, new Callback.CacheCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// optInt returns 0 when ret_code is missing, so a reply without it is treated as
				// normal. Example: {"ret_code":0,"qqId":"123","weixinId":"","sinaId":""} marks QQ
				// as bound and WeChat as unbound. If qqId, weixinId or sinaId is absent, getString
				// throws, the catch runs and the previous states stay.
				if (result != null && result.length() > 0) {
					try {
						JSONObject jb = new JSONObject(result);
						//返回码
						int code = jb.optInt("ret_code");
						if (code == 0) {//返回码正常
							// 绑定的qq
							String qqId = jb.getString("qqId");
							//绑定的微信
							String weixinId = jb.getString("weixinId");
							//绑定的新浪微博
							String SinaID = jb.getString("sinaId");
							
							// An id that is empty or only whitespace counts as not bound.
							if (qqId != null
									&& qqId.trim().length() > 0) {
								tv_numbers.setText("解除账号");
								QQState = true;
							} else {
								QQState = false;
								tv_numbers.setText("绑定账号");
							}

							if (weixinId != null && weixinId.trim().length() > 0) {
								WexinState = true;
								tv_weixin.setText("解除账号");
							} else {
								WexinState = false;
								tv_weixin.setText("绑定账号");
							}

							// 新浪
							tv_xinlang.setText("暂不支持该账户");

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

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

	/**
	 * 登陆QQ
	 */
	private void reginQQ(final int op) {
		// Login starts before the receiver is registered. The result comes back as a
		// "com.receiverQQs" broadcast with the qqOpenId extra.
		QQLoginUtil qqUtil = QQLoginUtil.getInstance();
		qqUtil.initTencen(this);
		qqUtil.qqLogin(this);

		// 注册QQ广播
		if (isReginQq) {
			this.getApplicationContext().unregisterReceiver(qqReceiver);
			isReginQq = false;
		}
		isUpdate = false;
		IntentFilter filter = new IntentFilter("com.receiverQQs");
		qqReceiver = new RecQQLogin() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String openId = intent.getStringExtra("qqOpenId");
				if (openId.length() > 0 && !isUpdate)
					// 0 表示QQ
					// 1 表示微信
					bindAccount(openId, 0, op);
				else
					Toast.makeText(Otheraccount.this, "绑定失败", Toast.LENGTH_SHORT)
							.show();
			}
		};
		// The receiver is registered on the application context, so it must be unregistered on
		// that same context, as done above and in onDestroy.
		Login.registerLoginResult(this.getApplicationContext(), qqReceiver, filter);
		isReginQq = true;
	}

	private RecQQLogin weiXin;

	/**
	 * 注册微信
	 */
	private void reginWeiXin(final int op) {

		// Follows the QQ flow with the action "com.receiverWeiXin" and the extra "weixinOpenId".
		// There is no isUpdate check here, so every non-empty id received starts a bind.
		WeiXinLoginUtils weiXinLogin = WeiXinLoginUtils
				.getInstance(Otheraccount.this);
		weiXinLogin.sendAuthMsg();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.receiverWeiXin");
		if (isReginWeixin) {
			this.getApplicationContext().unregisterReceiver(weiXin);
			isReginWeixin = false;
		}
		weiXin = new RecQQLogin() {
			@Override
			public void onReceive(Context context, Intent intent) {

				String openid = intent.getStringExtra("weixinOpenId");
				if (openid.length() > 0) {
					bindAccount(openid, 1, op);
				} else {
					Toast.makeText(Otheraccount.this, "绑定失败", Toast.LENGTH_SHORT)
							.show();
				}
			}

		};
		Login.registerLoginResult(this.getApplicationContext(), weiXin, filter);
		isReginWeixin = true;
	}

	/***
	 * 新浪授权
	 */
	private void reginSINA() {

	}

	@Override
	protected void onDestroy() {
		// Receivers are removed before super.onDestroy, so neither one outlives this screen on the
		// application context.
		if (isReginQq) {
			this.getApplicationContext().unregisterReceiver(qqReceiver);
			isReginQq = false;
		}
		if (isReginWeixin) {
			this.getApplicationContext().unregisterReceiver(weiXin);
			isReginWeixin = false;
		}
		super.onDestroy();
	}

	/**
	 * 绑定第三方账户
	 */
	public void bindAccount(String accountId, int type, final int op) {
		param.clear();
		param.put("userId", userId);
		param.put("accountId", accountId);
		param.put("accountType", type);
		RequestParams params = NetUtils.sendHttpGet(BING_ACCOUNT, param);
		x.http().post(params, new Callback.CacheCallback<String>() {
			@Override
			public void onSuccess(String result) {
				dialog.dismiss();
				if (result != null && result.length() > 0) {
					try {
						JSONObject jb = new JSONObject(result);
						// A missing ret_code defaults to 1 (failure) and a missing err_msg
						// defaults to "获取失败". The message is shown for every code, but only code 0
						// reloads the bound states.
						int code = jb.optInt("ret_code", 1);
						String err = jb.optString("err_msg", "获取失败");
						Toast.makeText(Otheraccount.this, err,
								Toast.LENGTH_SHORT).show();
						if (code == 0) {
							getOtherAccounty();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Set even when the result is empty or cannot be parsed, so any response closes
				// the QQ receiver's binding path.
				isUpdate = true;
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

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

}
