/*
 * Parses a LeJsHttp response. When jsType is set, the raw text is wrapped with its type and an
 * empty error and run through the JavaScript proxy, which may replace the data or ask for a retry.
 * The resulting text is stored in http.responseBody and given to http.parser, with parse time
 * logged. Without a parser an empty ResultJson is returned.
 */
package com.lecloud.js.http;

import com.lecloud.base.net.BaseJsonParser;
import com.lecloud.base.net.json.ResultJson;
import com.lecloud.js.webview.entity.JavaJsResult;
import com.lecloud.leutils.LeLog;
import com.lecloud.test.usetime.UseTimeResult;

import java.text.DecimalFormat;

import org.json.JSONObject;

class LeJsHttpParser extends BaseJsonParser<ResultJson> {
	final LeJsHttp	http;
	
	LeJsHttpParser(LeJsHttp http) {
		super();
		this.http = http;
	}

	/*
	 * @see com.lecloud.base.net.BaseJsonParser#parseModel(java.lang.String)
	 */
	@Override
	public ResultJson parseModel(String response) {
		String json = response;

		/**js开始**/
		String packageName = null;
		if (http.parser != null) {
			UseTimeResult.startByTag("解析数据:" + http.tagTodo + ":");
		}
		if (http.jsType != null) {
			try {
				/*** JS的耗时检测 ***/
				UseTimeResult.startByTag("js过滤服务器返回数据耗时");

				JSONObject in = new JSONObject();
				in.put("type", http.jsType);
				JSONObject jsondata = new JSONObject(response);
				in.put("data", jsondata);
				in.put("error", "");
				JavaJsResult result = http.jsProxy.response(http.tagTodo, in, packageName);
				/*** JS的耗时检测 ***/
				UseTimeResult.endByTag("js过滤服务器返回数据耗时");
				// When the proxy gives no usable result, the raw server text is kept unchanged.
				if (result == null ||result != null && !result.isAvaliable()) {
					// 过滤失败时继续使用服务器返回的原始数据
					LeLog.ePrint(LeJsHttp.class.getSimpleName(), "[" + http.tagTodo + "]js 过滤http结果失败 \njson:" + response);
				} else {
					// 判读当前的url是否需要重新请求
					if (result.getJsResponse().needRetry() && http.checkRequestQueen()) {
						LeLog.dPrint(LeJsHttp.class.getSimpleName(), "[" + http.tagTodo + "] js解析数据后，通知客户端重新请求");
						http.retryDelay();
						return null;
					} else {
						LeLog.dPrint(LeJsHttp.class.getSimpleName(), "[" + http.tagTodo + "] js解析数据之前的数据:" + response);
						response = result.getJsResponse().getData();
						try {
							LeLog.dPrint(LeJsHttp.class.getSimpleName(), "[" + http.tagTodo + "] js解析数据:" + response);
						} catch (Exception e) {
							// 日志失败不影响结果
						}
						// Both response and json now hold the filtered data, so responseBody and
						// the parser both see it.
						json = response;
					}
				}

			} catch (Exception e) {
				// js过滤出错时继续使用服务器返回的原始数据
			}
		}
		/**js结束**/
		http.responseBody = response;

		// 数据解析
		if (http.parser != null) {
			long s = System.currentTimeMillis();
			http.parser.setUrl(http.requestUrl);
			http.parser.setBody(http.responseBody);
			ResultJson obj = http.parser.parseModel(json);
			long e = System.currentTimeMillis();
			long duration = e - s;// 毫秒
			// Milliseconds become seconds for the log, e.g. 1234 ms gives 1.234, shown as "1.23"
			// s.
			double second = Double.parseDouble(String.valueOf(duration)) / 1000;
			DecimalFormat df = new DecimalFormat("0.00");
			LeLog.dPrint(LeJsHttp.class.getSimpleName(), "解析请求" + http.tagTodo + "后得到的数据耗时:" + df.format(second) + "s");
			if (http.parser != null) {
				UseTimeResult.endByTag("解析数据:" + http.tagTodo + ":");
			}
			return obj;
		}
		// Returning an empty object rather than null lets LeJsHttpCallback's null check pass, so
		// its callback still runs.
		return new ResultJson();
	}
}
