/*
 * Shows a two-column, pull-to-refresh, paged grid of live and recorded items from the server's
 * /live/list/false endpoint, filtered by one of three type values chosen with radio buttons.
 * Selecting a tab sets the shared type field and requests page 1. Responses whose type no longer
 * matches are dropped, and later pages are appended to liveData, which the adapter displays
 * directly. Tapping an item routes by its live, free and purchased flags to a player, a purchase
 * screen, a top-up screen, or a confirm dialog whose confirm button calls buyVideo with the item
 * fields copied at tap time.
 */
package com.bridetro.homebuttonactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.bridetro.Activity.Hothunt;
import com.bridetro.Activity.Login;
import com.bridetro.Activity.MyBuyVideo;
import com.bridetro.Activity.PayMoney;
import com.bridetro.Activity.VideoPlay;
import com.bridetro.Live.VideoActivity;
import com.bridetro.adapter.HomeVideoAdapter;
import com.bridetro.androidnetwork.R;
import com.bridetro.model.HomeLive;
import com.bridetro.utils.ApkUtil;
import com.bridetro.utils.RecyclerItemDecoration;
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

public class HomeLiveActivity extends Activity implements View.OnClickListener {
	private ImageView iv_back;
	private RadioButton radio_all, radio_month, radio_day;
	private XRecyclerView video_gridview;
	/**
	 * Last page requested: GetVideoDate overwrites it with the page it asks for, load-more
	 * increments it first, and a failed later page steps it back.
	 */
	private int page = 1;
	private RadioGroup video_radio_grp;
	/**
	 * One Intent is reused for every screen launched here, so extras put on it for one launch
	 * remain on it for the next unless overwritten.
	 */
	private Intent intent = new Intent();
	private HomeVideoAdapter adapter;
	/**
	 * Backing list shared by reference with the adapter; it is only cleared and refilled in place,
	 * so notifyDataSetChanged sees each change.
	 */
	private List<HomeLive.DataBean> liveData = new ArrayList<>();
	private Context context = this;
	/**
	 * Currently selected tab, set in onClick to 1 for all, 2 for month and 3 for day; responses
	 * are compared against it to discard stale ones.
	 */
	private int type;
	private HomeLive homeLive;
	/**
	 * This and the following item fields are filled from the tapped item and read later by
	 * buyVideo, so a purchase uses the values of the most recently tapped item.
	 */
	private int teacherId;
	//直播的地址
	private String liveUrl;
	private String rtmpUrl;
	private String teacherFace;
	private LinearLayout liner_video_search;
	private Dialog dialog;
	private TextView tv_dialog_content, tv_dialog_call, tv_dialog_sure;
	private int bills;
	private int liveId;
	private View view;
	/**
	 * Selects which type the dialog's confirm button passes to buyVideo; the recorded-purchase
	 * path sets it to 2.
	 */
	private int LiveType;
	private ProgressBar fr_progress;
	private int roomId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video);
		ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(org.dync.giftlibrary.R.color.red).init();
		initWight();
	}

	private void initWight() {
		ApkUtil.initActivity(this);
		fr_progress = (ProgressBar) findViewById(R.id.fr_progress);
		fr_progress.setVisibility(View.VISIBLE);
		radio_day = (RadioButton) findViewById(R.id.radio_day);
		radio_day.setOnClickListener(this);
		radio_month = (RadioButton) findViewById(R.id.radio_month);
		radio_month.setOnClickListener(this);
		radio_all = (RadioButton) findViewById(R.id.radio_all);
		radio_all.setOnClickListener(this);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		liner_video_search = (LinearLayout) findViewById(R.id.liner_video_search);
		liner_video_search.setOnClickListener(this);
		video_gridview = (XRecyclerView) findViewById(R.id.video_gridview);
		video_radio_grp = (RadioGroup) findViewById(R.id.video_radio_grp);
		video_gridview.addItemDecoration(new RecyclerItemDecoration(5, 2));
		GridLayoutManager manager = new GridLayoutManager(context, 2);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		video_gridview.setLayoutManager(manager);
		video_gridview.setLoadingMoreProgressStyle(7);
		adapter = new HomeVideoAdapter(HomeLiveActivity.this, liveData);
		video_gridview.setAdapter(adapter);
		// Pull-to-refresh reloads page 1 of the current tab; load-more advances page before
		// requesting it, e.g. from page 2 it requests page 3.
		video_gridview.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				GetVideoDate(1, type);
			}

			@Override
			public void onLoadMore() {
				page++;
				GetVideoDate(page, type);
			}
		});
		initDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clicking the all tab on each resume resets the selection and reloads page 1 with type 1,
		// including on first start right after onCreate.
		radio_all.performClick();
	}

	private void initDialog() {
		if (dialog == null) {
			dialog = new Dialog(context);
		}
		// The no-title feature must be requested before setContentView, or Android throws; the
		// transparent drawable removes the default window background behind the layout.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setContentView(R.layout.hot_opinon_dialog);
		tv_dialog_content = (TextView) dialog.findViewById(R.id.tv_dialog_content);
		tv_dialog_call = (TextView) dialog.findViewById(R.id.tv_dialog_call);
		tv_dialog_call.setOnClickListener(this);
		tv_dialog_sure = (TextView) dialog.findViewById(R.id.tv_dialog_sure);
		tv_dialog_sure.setOnClickListener(this);
	}

	/**
	 * Fetches one page of items for a tab type and merges it into liveData; currentPage and
	 * videoType are captured so each callback knows which request it belongs to.
	 */
	private void GetVideoDate(final int currentPage, final int videoType) {
		// keep the paging counter in step with the page being requested
		page = currentPage;
		String url = StringUntils.getHostName() + "/live/list/false";
		RequestParams params = new RequestParams(url);
		params.addHeader("version", StringUntils.getVistion());
		params.addHeader("osType", "1");
		params.addParameter("token", "");
		params.addParameter("userId", StoreUtils.getUserInfo(context));
		params.addParameter("currentPage", currentPage);
		params.addParameter("type", videoType);
		x.http().get(params, new Callback.CacheCallback<String>() {
			@Override
			public boolean onCache(String s) {
				return false;
			}

			@Override
			public void onSuccess(String s) {
				// a response for a tab that is no longer selected is ignored
				if (videoType != type) {
					return;
				}
				// A null or empty body leaves the list unchanged and only shows a toast.
				if (s != null && s.length() > 0) {
					Gson gson = new Gson();
					homeLive = gson.fromJson(s, HomeLive.class);
					// the first page replaces the list instead of appending to it
					if (currentPage == 1) {
						liveData.clear();
					}
					liveData.addAll(homeLive.getData());
					// adapter is already created in initWight, so this branch normally only
					// notifies.
					if (adapter == null) {
						adapter = new HomeVideoAdapter(HomeLiveActivity.this, liveData);
						video_gridview.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
				}
				// The item listener is installed again after every successful response, replacing
				// the previous one; it reads liveData at tap time, so it sees the current list.
				adapter.setClickListener(new HomeVideoAdapter.ItemClickListener() {
					@Override
					public void OnItemClick(View view, int position) {
						// Items with id 0 only show a toast, and a negative stored user id opens
						// Login; both checks run before any item fields are copied.
						if (liveData.get(position).getId() == 0) {
							Toast Toast = android.widget.Toast.makeText(context, "暂无直播录播", android.widget.Toast.LENGTH_SHORT);
							Toast.show();
							return;
						}
						if (StoreUtils.getUserInfo(context) < 0) {
							intent.setClass(context, Login.class);
							context.startActivity(intent);
							return;
						}
						boolean live = liveData.get(position).isLive();
						teacherId = liveData.get(position).getTeacherId();
						liveUrl = liveData.get(position).getLiveUrl();
						rtmpUrl = liveData.get(position).getRtmpUrl();
						teacherFace = liveData.get(position).getTeacherFace();
						roomId = liveData.get(position).getRoomId();
						liveId = liveData.get(position).getId();
						// Live items open VideoActivity when free or purchased, otherwise
						// MyBuyVideo with the item's prices and balance; recorded items open
						// VideoPlay when free or purchased.
						if (live) {
							if (liveData.get(position).isFree()) {
								//进入直播间
								intent.putExtra("teacherId", teacherId);
								intent.putExtra("videoUrl", liveUrl);
								intent.putExtra("rtmpUrl", rtmpUrl);
								intent.putExtra("teacherFace", teacherFace);
								intent.putExtra("roomId", roomId);
								intent.putExtra("liveId",liveId);
								intent.setClass(context, VideoActivity.class);
								context.startActivity(intent);
								return;
							} else if (liveData.get(position).isPurch()) {
								//进入直播间
								intent.putExtra("teacherId", teacherId);
								intent.putExtra("videoUrl", liveUrl);
								intent.putExtra("rtmpUrl", rtmpUrl);
								intent.putExtra("teacherFace", teacherFace);
								intent.putExtra("roomId", roomId);
								intent.putExtra("liveId",liveId);
								intent.setClass(context, VideoActivity.class);
								context.startActivity(intent);
							} else {
								//购买
								intent.putExtra("payBills", liveData.get(position).getPayBills());
								intent.putExtra("dayPrice", liveData.get(position).getDayPrice());
								intent.putExtra("monthPrice", liveData.get(position).getMonthPrice());
								intent.putExtra("teacherId", liveData.get(position).getTeacherId());
								intent.putExtra("imageUrl", liveData.get(position).getLiveImg());
								intent.putExtra("liveId", liveData.get(position).getId());
								intent.putExtra("totleBills", liveData.get(position).getTotleBills());
								intent.putExtra("roomId", liveData.get(position).getRoomId());
								intent.putExtra("liveUrl", liveData.get(position).getLiveUrl());
								intent.putExtra("rtmpUrl", liveData.get(position).getRtmpUrl());
								intent.putExtra("teacherFace", liveData.get(position).getTeacherFace());
								intent.putExtra("title", liveData.get(position).getTitle());
								intent.putExtra("teacherName", liveData.get(position).getTeacherNickName());
								intent.setClass(context, MyBuyVideo.class);
								startActivity(intent);
							}
						} else {
							if (liveData.get(position).isFree()) {
								intent.putExtra("liveId", liveId);
								intent.putExtra("videoUrl", liveUrl);
								intent.setClass(context, VideoPlay.class);
								context.startActivity(intent);
							} else if (liveData.get(position).isPurch()) {
								intent.putExtra("liveId", liveId);
								intent.putExtra("videoUrl", liveUrl);
								intent.setClass(context, VideoPlay.class);
								context.startActivity(intent);
							} else {
								// For a paid recorded item, a balance below the price opens
								// PayMoney, e.g. totleBills 10 against payBills 20; with 30 the
								// confirm dialog shows the price instead, keeping liveId and bills
								// for buyVideo.
								if (liveData.get(position).getTotleBills() < liveData.get(position).getPayBills()) {
									intent.setClass(context, PayMoney.class);
									context.startActivity(intent);
								} else {
									liveId = liveData.get(position).getId();
									bills = liveData.get(position).getPayBills();
									LiveType = 2;
									// The dialog text is set and the dialog shown only when it is
									// not already visible.
									if (dialog != null && !dialog.isShowing()) {
										tv_dialog_content.setText("录播需要支付 " + liveData.get(position).getPayBills() + " 个满分币，您确定支付吗？");
										dialog.show();
									}
									return;
								}
							}
						}
					}
				});
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				// Stale errors are ignored like stale successes; otherwise a failed later page
				// rolls page back, e.g. failing page 3 leaves page 2, so the next load-more asks
				// for 3 again.
				if (videoType != type) {
					return;
				}
				if (currentPage > 1) {
					page = currentPage - 1;
				}
				Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException e) {
			}

			@Override
			public void onFinished() {
				// Runs after success or error, stopping both the refresh and load-more indicators
				// and revealing the grid that a tab switch hides.
				video_gridview.refreshComplete();
				video_gridview.loadMoreComplete();
				fr_progress.setVisibility(View.GONE);
				fr_progress.clearAnimation();
				if (video_gridview.getVisibility() == View.GONE) {
					video_gridview.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			// Each tab hides the grid, empties the list and requests page 1 with its own type
			// value; the grid reappears in onFinished.
			case R.id.radio_all:
				video_gridview.setVisibility(View.GONE);
				fr_progress.setVisibility(View.VISIBLE);
				liveData.clear();
				type = 1;
				GetVideoDate(1, type);
				break;
			case R.id.radio_month:
				video_gridview.setVisibility(View.GONE);
				fr_progress.setVisibility(View.VISIBLE);
				liveData.clear();
				type = 2;
				GetVideoDate(1, type);
				break;
			case R.id.radio_day:
				video_gridview.setVisibility(View.GONE);
				fr_progress.setVisibility(View.VISIBLE);
				liveData.clear();
				type = 3;
				GetVideoDate(1, type);
				break;
			case R.id.tv_dialog_call:
				if (dialog != null) {
					if (dialog.isShowing())
						dialog.dismiss();
				}
				break;
			case R.id.tv_dialog_sure:
				// Confirm sends the purchase as type 1 or 2 according to LiveType; any other value
				// does nothing.
				if (LiveType == 1) {
					buyVideo(liveId, 1);
				}
				if (LiveType == 2) {
					buyVideo(liveId, 2);
				}
				break;
			case R.id.liner_video_search:
				if (intent == null) {
					intent = new Intent();
				} {
					intent.setClass(context, Hothunt.class);
					startActivity(intent);
				}
		}
	}

	/**
	 * Posts a purchase for liveId using bills and teacherId from the last tapped item, with days
	 * and subscrType fixed at 0; unlike GetVideoDate, version and osType go as parameters rather
	 * than headers.
	 */
	private void buyVideo(final int liveId, final int type) {
		fr_progress.setVisibility(View.VISIBLE);
		String url = StringUntils.getHostName() + "/subscription/";
		RequestParams params = new RequestParams(url);
		params.addParameter("version", StringUntils.getVistion());
		params.addParameter("osType", "1");
		params.addParameter("token", "");
		params.addParameter("userId", StoreUtils.getUserInfo(context));
		params.addParameter("bills", bills);
		params.addParameter("teacherId", teacherId);
		params.addParameter("liveId", liveId);
		params.addParameter("days", 0);
		params.addParameter("type", type);
		params.addParameter("subscrType", 0);
		x.http().post(params, new Callback.CacheCallback<String>() {
			@Override
			public boolean onCache(String s) {
				return false;
			}

			@Override
			public void onSuccess(String s) {
				try {
					JSONObject object = new JSONObject(s);
					String code = object.getString("code");
					String msg = object.getString("msg");
					// S-00001 is the only code handled as success: type 1 opens VideoActivity with
					// the stored live fields, type 2 opens VideoPlay; any other code shows the
					// server's msg.
					if (code != null && code.equals("S-00001")) {
						Toast Toast = android.widget.Toast.makeText(context, "支付成功", android.widget.Toast.LENGTH_SHORT);
						Toast.show();
						if (type == 1) {
							intent.putExtra("teacherId", teacherId);
							intent.putExtra("videoUrl", liveUrl);
							intent.putExtra("rtmpUrl", rtmpUrl);
							intent.putExtra("teacherFace", teacherFace);
							intent.putExtra("roomId", roomId);
							intent.putExtra("liveId", liveId);
							intent.setClass(context, VideoActivity.class);
							context.startActivity(intent);
						}
						if (type == 2) {
							intent.putExtra("liveId", liveId);
							intent.putExtra("videoUrl", liveUrl);
							intent.setClass(context, VideoPlay.class);
							context.startActivity(intent);
						}
					} else {
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					}
					// The dialog is closed after any parsed response, success or not; a
					// JSONException skips this and leaves it open.
					if (dialog != null) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
			}

			@Override
			public void onCancelled(CancelledException e) {
			}

			@Override
			public void onFinished() {
				fr_progress.setVisibility(View.GONE);
				fr_progress.clearAnimation();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the ImmersionBar set up in onCreate.
		ImmersionBar.with(this).destroy();
	}
}
