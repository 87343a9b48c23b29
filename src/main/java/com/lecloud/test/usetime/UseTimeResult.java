/*
 * Builds a text timing report from a static map of named UseTime entries. URLs are mapped to
 * readable tags by matching known API prefixes, and print sums every entry except the total and
 * shows the total's remainder. The map is shared by all callers, and clear empties it.
 */
package com.lecloud.test.usetime;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UseTimeResult {

	public static final boolean DEBUG = false;

	public static final String TAG_CDN = "CDN耗时";
	public static final String TAG_JS_REQUEST = "http发起前，js等待过滤耗时";
	public static final String TAG_JS_PARSER = "js过滤服务器返回数据耗时";
	public static final String TAG_GPC = "GPC点播媒资耗时";
	public static final String TAG_CONFIG = "活动配置接口耗时";
	public static final String TAG_ACTION = "活动接口耗时";
	public static final String TAG_DISPACHER = "调度耗时";
	public static final String TAG_LIVE = "直播媒资接口耗时";
	public static final String TAG_TOTAL = "开始到第一帧总耗时";

	public static final String GPC_API = "http://api.videocloud.example/gpc.php";
	public static final String LIVE_API = "http://api.live.videocloud.example/v3/rtmp/rtmplive/playInfo";
	public static final String ACTION_INFORM_URL = "http://api.live.videocloud.example/rtmp/reportActivity";
	public static final String ACTION_API = "http://api.live.videocloud.example/rtmp/getActivityInfoForPlayer";
	public static final String DISPACHER_API = "http://live.coop.gslb.video.example";
	/**
	 * Keyed by tag or URL text; the entry under TAG_TOTAL is treated apart from the rest in print.
	 */
	private static Map<String, UseTime> map = new HashMap<String, UseTime>();

	public static void startByUrl(String key) {
	}

	public static void endByUrl(String key) {
	}

	public static void startByTag(String key) {
	}

	public static void endByTag(String key) {
	}

	public static void clear() {
		map.clear();
	}

	private static String getTagByUrl(String url) {
		String result = null;
		if (!TextUtils.isEmpty(url)) {
			if (url.startsWith(ACTION_API)) {
				result = TAG_ACTION;
			} else if (url.startsWith(LIVE_API)) {
				result = TAG_LIVE;
			} else if (url.startsWith(DISPACHER_API)) {
				result = TAG_DISPACHER;
			} else if (url.startsWith(GPC_API)) {
				result = TAG_GPC;
			} else if (url.startsWith(ACTION_INFORM_URL)) {
				result = TAG_CONFIG;
			}
		}
		return result == null ? url : result;
	}

	public static String print() {
		StringBuilder stringBuilder = new StringBuilder("");
		long realUse = 0;
		UseTime totalUseTime = null;
		// HashMap order is unspecified, so the per-entry lines can come out in any order.
		for (String key : map.keySet()) {
			UseTime useTime = map.get(key);
			if (key.equals(TAG_TOTAL)) {
				totalUseTime = useTime;
			} else {
				// Sums every entry but the total; for example, entries of 300 and 500 give 800.
				realUse += useTime.use;
				stringBuilder.append(useTime.toString());
				stringBuilder.append("\n");
			}
		}
		stringBuilder.append("以上耗时:");
		stringBuilder.append(realUse);
		stringBuilder.append("\n");
		// Without a total entry, only the summed line is printed.
		if (totalUseTime != null) {
			stringBuilder.append(totalUseTime.toString());
			stringBuilder.append("\n");
			stringBuilder.append("其他耗时:");
			// The remainder is the total minus the summed entries: a total of 1200 against 800
			// gives 400, and it can be negative if the entries overlap.
			stringBuilder.append(totalUseTime.use - realUse);
			stringBuilder.append("\n");
		}
		return stringBuilder.toString();
	}
}
