/*
 * Holds per-video and user state that callers fill in through the setters, and answers JavaScript
 * queries by turning that state into JSON strings. getVideoSetting writes either the on-demand ids
 * (pid, vid, cid) or the live ids (liveid, sid), depending on isVodMode. It reads position,
 * percent and video size from an optional CurrentVideoCallback, and uses zeros when none is set.
 * getSystemSetting gathers screen, device and network details from the utility classes. logRequest
 * passes a URL, taken from a JSON argument, to the shared HTTP job manager.
 */
package com.lecloud.js.event;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.lecloud.http.LeHttpJob;
import com.lecloud.http.LeHttpJobManager;
import com.lecloud.js.event.callback.CurrentVideoCallback;
import com.lecloud.js.webview.JsEventSettingCallback;
import com.lecloud.leutils.DataUtils;
import com.lecloud.leutils.LeLog;
import com.lecloud.leutils.NetworkUtils;
import com.lecloud.leutils.ScreenResolution;
import com.lecloud.leutils.SystemUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js调用android方法实现
 * 
 */
public class SdkPrividerJsContext implements JsEventSettingCallback {

	private String businessline;
	private Context context;
	private AudioManager mAudioManager;
	private boolean isVodMode;
	private String userId;
	private String activityId;
	private String pid;
	private boolean fullscreen;
	private String url;
	private String liveid;
	private String vid;
	private String sid;
	private String title;
	private String cid;
	private String defaultDefinition;
	private String duration;
	private String jsUUID;
	private String errorMsg;
	private String errorCode;
	private String definition;
	private CurrentVideoCallback currentCallback;

	/**
	 * The audio manager is fetched once, from the constructor's context; setContext later replaces
	 * only the context, so getVolume keeps using this manager.
	 */
	public SdkPrividerJsContext(Context context) {
		this.context = context;
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public void setCurrentVideoCallback(CurrentVideoCallback currentCallback) {
		this.currentCallback = currentCallback;
	}

	/**
	 * Until reset runs, the string fields are null, and JSONObject.put with a null value leaves
	 * that key out of the JSON; after reset every key is written as an empty string. Note that
	 * reset turns fullscreen on, while the field's initial value is false.
	 */
	public void reset() {
		isVodMode = false;
		userId = "";
		activityId = "";
		pid = "";
		definition = "";
		url = ""; 
		fullscreen = true;
		liveid = "";
		sid = "";
		vid = "";
		title = "";
		cid = "";
		defaultDefinition = "";
		duration = "";
		jsUUID = "";
		errorCode = "";
		errorMsg = "";
		businessline = "";
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setDefinition(String definition) {
		this.definition = definition;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setFullscreen(boolean fullscreen) {
		this.fullscreen = fullscreen;
	}

	public String getLiveid() {
		return liveid;
	}

	public void setLiveid(String liveid) {
		this.liveid = liveid;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	/**
	 * Stream id and sid are the same field.
	 */
	public String getStreamId() {
		return sid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setDefaultDefinition(String defaultDefinition) {
		this.defaultDefinition = defaultDefinition;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getJsUUID() {
		return jsUUID;
	}

	public void setJsUUID(String jsUUID) {
		this.jsUUID = jsUUID;
	}

	public boolean isVodMode() {
		return isVodMode;
	}

	public void setVodMode(boolean isVodMode) {
		this.isVodMode = isVodMode;
	}

	public void setBusinessline(String businessline) {
		this.businessline = businessline;
	}

	public String getBusinessline() {
		return businessline;
	}

	/**
	 * 用户信息
	 * 
	 * @return userId:用户id
	 */
	@Override
	public String getUserSetting() {
		// The userId key is added only when it is non-empty; otherwise the result is the empty
		// object "{}".
		JSONObject json = new JSONObject();
		if (!TextUtils.isEmpty(userId)) {
			try {
				json.put("userId", userId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json.toString();
	}

	@TargetApi(Build.VERSION_CODES.ECLAIR)
	@Override
	public String getSystemSetting() {
		JSONObject j = new JSONObject();
		try {
			// The pair's first value goes to width and its second to height.
			Pair en = ScreenResolution.getResolution(context);
			j.put("height", en.second);
			j.put("width", en.first);
			j.put("deviceId", DataUtils.generateDeviceId(context));
			// Longitude and latitude are always reported as the placeholder "-".
			j.put("lo", "-");
			j.put("la", "-");
			j.put("xh", DataUtils.getDeviceName()); // 机型
			j.put("bd", DataUtils.getBrandName());
			j.put("osv", DataUtils.getOSVersionName()); // OS版本
			j.put("os", "android");
			j.put("package", context.getPackageName());// 包名
			// Double quote characters are stripped from the SSID before it is stored.
			j.put("ssid", DataUtils.getSSID(context).replaceAll("\"", ""));
			j.put("nt", NetworkUtils.getNetType(context)); // 网络类型（wifi，net，2g，3g……）
			j.put("cs", SystemUtils.getCPUClock());
			j.put("appv", "4.0"); // 播放器版本号/sdk版本号
		} catch (Exception e) {
			e.printStackTrace();
		}

		return j.toString();
	}

	@Override
	public String getVideoSetting() {
		JSONObject j = new JSONObject();
		try {

			// Only one id set is written: vod mode gives pid, vid and cid, and live mode gives
			// liveid and sid.
			if (isVodMode) {// 点播模式
				j.put("pid", pid);
				j.put("vid", vid);
				j.put("cid", cid);
			} else {
				j.put("liveid", liveid);
				j.put("sid", sid);
			}
			j.put("percent", currentCallback == null ? 0f : currentCallback.getCurrentPercent());
			j.put("definition", definition);
			long position = currentCallback == null ? 0L : currentCallback.getCurrentPosition();
			// Milliseconds become whole seconds, e.g. 12345 ms gives 12; zero or negative
			// positions give 0.
			j.put("time", (int) (position > 0 ? position / 1000 : 0));
			j.put("url", url);
			j.put("fullscreen", fullscreen);
			j.put("title", title);
			j.put("volume", getVolume());
			int videoWidth = currentCallback == null ? 0 : currentCallback.getVideoWidth();
			int videoHeight = currentCallback == null ? 0 : currentCallback.getVideoHeight();
			j.put("videoWidth", videoWidth);
			j.put("videoHeight", videoHeight);
			j.put("duration", duration);
			j.put("defaultDefinition", defaultDefinition);
			// vtype repeats the definition value.
			j.put("vtype", definition);

			j.put("activityId", activityId);
			j.put("uuid", jsUUID);
			j.put("p", businessline);
		} catch (Exception e) {
			// On failure, the partly filled object built so far is still returned.
			LeLog.ePrint(SdkPrividerJsContext.class.getSimpleName(), "[getVideoSetting]", e);
		}
		return j.toString();
	}

	private int getVolume() {
		if (mAudioManager == null)
			return 0;
		// Multiplying before dividing keeps integer precision, e.g. volume 7 of max 15 gives 700 /
		// 15 = 46.
		return (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
	}

	@Override
	public String logRequest(String url) {

		// The argument is JSON text with a "url" key. If parsing fails, url keeps the raw argument
		// and that text is submitted instead; a missing key gives "", which the length check then
		// skips.
		if (!TextUtils.isEmpty(url)) {
			try {
				JSONObject json = new JSONObject(url);
				url = json.optString("url");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (url != null && url.trim().length() > 0) {
				LeHttpJobManager jobManager = LeHttpJobManager.getInstance();
				LeHttpJob job = new LeHttpJob();
				job.action = 1;
				job.uri = url.trim();
				jobManager.commitJob(job);
			}
		}
		// Nothing is returned to the JavaScript side; the request is only queued.
		return null;
	}

}
