/*
 * Receives the result of a LeJsHttp request. On success it gives http.callback the request URL and
 * response body, then forwards the parsed result. On failure it either schedules a retry with the
 * next queued URL through http.retryDelay or reports the error through http.notifyOnFail.
 */
package com.lecloud.js.http;

import com.lecloud.base.net.BaseCallback;
import com.lecloud.base.net.json.ResultJson;
import com.lecloud.leutils.LeLog;
import com.lecloud.leutils.NetworkUtils;
import com.lecloud.volley.VolleyError;

class LeJsHttpCallback extends BaseCallback {
	final LeJsHttp		http;

	LeJsHttpCallback(LeJsHttp http) {
		this.http = http;
	}

	@Override
	public void onSuccess(Object resultJson) {
		// The untyped callback casts the result and delegates to the ResultJson overload.
		onSuccess((ResultJson) resultJson);
	}

	public void onSuccess(ResultJson resultJson) {
		// A null result or a missing callback is dropped without notifying anyone.
		if (resultJson == null || http.callback == null) {
			return;
		}
		http.callback.setUrl(http.requestUrl);
		http.callback.setBody(http.responseBody);
		http.callback.onSuccess(resultJson);
	}

	@Override
	public void onFail(VolleyError error) {
		// 请求失败原因
		if (NetworkUtils.isNetworkAvailable()) {
			// Retries are considered only while the network is available; the else branch reports
			// failure at once.
			LeLog.ePrint("LeJsHttp", "网络请求失败" + http.getCurrentUrlBody().getUrl() + "\n" + LeLog.getStackTraceString(error));
			try {
				if (error.networkResponse != null) {
					int code = error.networkResponse.statusCode;

					// 404 未找到 Not Found 5xx：服务器出错
					/* 302 重定向
					304 缓存有关的错误
					400 Bad Request
					401 无权限*/
					if (code == 302 || code == 304 || code == 400 || code == 401) {
						http.notifyOnFail(error);
					} else {
						// 用下一条url重新请求
						if (http.checkRequestQueen()) {
							LeLog.dPrint("LeJsHttp", "http request onFail, next is retry");
							http.retryDelay();
						} else {
							http.notifyOnFail(error);
						}
					}
				} else {
					// 用下一条url重新请求
					if (http.checkRequestQueen()) {
						LeLog.dPrint("LeJsHttp", "http request onFail, next is retry");
						http.retryDelay();
					} else {
						http.notifyOnFail(error);
					}
				}
			} catch (Exception e) {
				LeLog.e("LeJsHttp", "schdule urlbody error", e);
				// An exception while choosing between retry and failure still reports the original
				// error.
				http.notifyOnFail(error);
			}

		} else {
			LeLog.ePrint("LeJsHttp", "因为网络已断开，请求失败");
			http.notifyOnFail(error);
		}
	}

}
