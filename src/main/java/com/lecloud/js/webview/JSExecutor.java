/*
 * Runs a script in the web view from a worker thread and can block until its result comes back.
 * executeOnChildThread first waits up to about 2 seconds for the base JS to load. When a result is
 * needed, it registers a JSExecutResult under that waiter's key, wraps the script and posts the
 * javascript: URL to a main-looper handler, then blocks in waitForResult. The wrapper reports back
 * through prompt(), which CompatibleWebChromeClient matches to the waiter by key. Failures come
 * back as JSON strings with error -2.
 */
package com.lecloud.js.webview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lecloud.leutils.LeLog;

import java.text.DecimalFormat;
import java.util.concurrent.TimeoutException;

public class JSExecutor {
    CompatibleWebView mWebView;
    public static final String TAG = "JSExecutor";

    /**
     * The built javascript: URL travels to the handler in the message bundle under this key.
     */
    private final String BUNDLE_KEY = "script";

    private Handler mainHandler;


    public JSExecutor(CompatibleWebView view) {
        mWebView = view;
        // Bound to the main looper because WebView calls must happen on the main thread.
        mainHandler = new JSExecutorHandler(this, Looper.getMainLooper());

    }

    /**
     * js执行
     *
     * @param script     js 脚本
     * @param name       网络请求名称
     * @param needResult 是否需要返回结果
     * @return 执行结果.JSON格式, 出错时 error= -2, "result":"webview is destoryed!"/"result":"JavaScript load timeout!"/"result":"JavaScript execute timeout!"
     */
    public String executeOnChildThread(String script, String name, boolean needResult) {
        if (mWebView == null) {
            return "{\"error\":-2,\"result\":\"webview is destoryed!\"}";
        }
        String result;
        JSExecutResult executeResult = null;
        try {
            waitingLoadBaseJs(name);
        } catch (TimeoutException et) {
            result = "{\"error\":-2,\"result\":\"JavaScript load timeout!\"}";
            return result;
        }
        // The waiter is registered before the script is posted, so a prompt that arrives quickly
        // still finds it in the map.
        if (needResult) {
            executeResult = new JSExecutResult();
            mWebView.addJSExecutResult(executeResult, executeResult.getKey());
        }

        executeBaseScript(script, executeResult);

        // Without a waiter there is nothing to block on, so the call returns an empty string as
        // soon as the script is posted.
        if (!needResult) {
            return "";
        }

        try {
            result = executeResult.waitForResult();
        } catch (TimeoutException et) {
            result = "{\"error\":-2,\"result\":\"JavaScript execute timeout!\"}";
            LeLog.ePrint("111", "execute js time out next remove interface:" + executeResult.getKey());
            //过期了也要从队列里删除，避免无限往里累计
        }
        // Removal runs after both success and timeout, so the waiter map does not keep growing.
        mWebView.removeJSExecutResult(executeResult.getKey());
        return result;
    }

    private void executeBaseScript(String script, JSExecutResult executeResult) {
        if (mWebView == null) {
            return;
        }
        // The prefix and one trailing semicolon are stripped so the script can sit as an
        // expression in result.result=...; for example, javascript:foo(); becomes
        // result.result=foo();.
        if (script.startsWith("javascript:")) {
            script = script.substring("javascript:".length());
        }

        if (script.endsWith(";")) {
            script = script.substring(0, script.length() - 1);
        }
        StringBuilder url = new StringBuilder();
        url.append("javascript:");
        url.append("(");
        url.append("function(){");
        url.append("var result=new Object();");
        url.append("try{");
        // error is 0 on success; if the script throws, it is -1 and result holds name:message.
        url.append("result.error=").append(0).append(";");
        url.append("result.result=").append(script).append(";");
        url.append("}catch(e){");
        url.append("result.error=").append(-1).append(";");
        url.append("result.result=e.name+':'+e.message;");
        url.append("}");
        if (executeResult != null) {
            // The prompt message carries the waiter key, and the default value carries the JSON
            // result that the chrome client passes on.
            url.append(" return prompt(\"{'name':'" + executeResult.getKey() + "'}\", JSON.stringify(result));");
        } else {
            // Fire-and-forget scripts only log failures; the script is cut to 50 characters plus
            // "..." and its double quotes become single quotes so it stays inside the
            // console.error string.
            if (script.length() > 50) {
                script = script.substring(0, 50) + "...";
            }
            url.append("if(result.error ==").append(-1).append(")");
            url.append("{");
            url.append("console.error(\"")
                    .append("run script error! script:'")
                    .append(script.replaceAll("\"", "'"))
                    .append("\"  ")
                    .append("+ result.result").append(")}");
        }
        url.append("})()");
        Message msg = new Message();
        Bundle dataBundle = new Bundle();
        dataBundle.putString(BUNDLE_KEY, url.toString());
        msg.setData(dataBundle);
        mainHandler.sendMessage(msg);
        url.setLength(0);

    }

    // wait() needs the monitor, hence synchronized
    private synchronized void waitingLoadBaseJs(String name) throws TimeoutException {
        if (mWebView == null) {
            return;
        }
        long time = System.currentTimeMillis();
        long waiting = 0;
        // Polls in 50 ms steps and counts only completed waits, so the timeout fires after 40
        // counted polls (about 2000 ms); an interrupted wait is not counted.
        long timeOut = 2000;

        while (!mWebView.isLoaded()) {

            try {
                wait(50);
            } catch (Exception e) {
                continue;
            }
            waiting++;
            if (!mWebView.isLoaded()) {
                if (waiting * 50 >= timeOut) {
                    throw new TimeoutException("load base js Wait timed out");
                }
            }
        }
        // Elapsed time is logged only if at least one poll was counted, e.g. 1234 ms is printed as
        // 1.23s.
        if (waiting != 0) {
            double sectime = Double.parseDouble(String.valueOf(System.currentTimeMillis() - time)) / 1000;
            String result = new DecimalFormat("0.00").format(sectime);
            LeLog.dPrint("HttpJsProxy", "请求" + name + "之前等待load js耗时:" + result + "s");
        }
    }

}
