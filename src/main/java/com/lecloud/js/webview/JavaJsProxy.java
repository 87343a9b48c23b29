/*
 * Lets Java code call into the JS bridge object. request, response and postEvent build a call
 * string of the form lecloudMobileSdk.JsBridge.call('method', arg) and run it through runJs. Off
 * the main thread, runJs runs synchronously through JSExecutor and returns the result. On the main
 * thread, it hands a JsExecutorTask to a single-thread executor, so the blocking wait never holds
 * the main thread that must run the posted script. The constructor creates and initialises the web
 * view; destory posts its destruction to the main thread and shuts the executor down.
 */
package com.lecloud.js.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lecloud.js.event.SdkPrividerJsContext;
import com.lecloud.js.webview.entity.JavaJsResult;
import com.lecloud.js.webview.entity.JsResponseType;
import com.lecloud.leutils.LeLog;

import java.text.DecimalFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class JavaJsProxy {
    public final static String TAG = "JavaJsProxy";
    private SdkPrividerJsContext jsContext;

    /**
     * Every generated script calls .call on this JS object.
     */
    private final static String JS_HOME = "lecloudMobileSdk.JsBridge";
    // 默认播放器底层调用的js事件
    /**
     * 拉流事件
     */
    public static final String ACTION_START = "start";
    /**
     * 暂停事件
     */
    public static final String ACTION_PAUSE = "pause";
    /**
     * 恢复事件
     */
    public static final String ACTION_RESUME = "resume";
    /**
     * 定清晰度事件
     */
    public static final String ACTION_DEFINITION = "definition";

    /**
     * seek事件
     */
    public static final String ACTION_SEEK = "seek";
    /**
     * 停止拉流事件
     */
    public static final String ACTION_STOPPLAY = "stopPlay";
    /**
     * 停止播放事件
     */
    public static final String ACTION_PLAYSTOP = "playStop";
    /**
     * 连接事件
     */
    public static final String ACTION_CONNECT = "connect";
    /**
     * 播放事件
     */
    public static final String ACTION_PLAY = "play";
    /**
     * 初始化事件
     */
    public static final String ACTION_INIT = "init";
    /**
     * 错误事件
     */
    public static final String ACTION_ERROR = "error";
    /**
     * 缓冲满事件
     */
    public static final String ACTION_BUFFERFULL = "bufferFull";
    /**
     * 缓冲空事件
     */
    public static final String ACTION_BUFFEREMPTY = "bufferEmpty";


    CompatibleWebView mWebView;
    Handler mainHandler;
    private ExecutorService singleThreadService;
    JSExecutor jsExecutor;

    /**
     * 通过传入js之间交互的上下文事件的初始化
     *
     * @param jsContext
     * @param context
     */
    public JavaJsProxy(SdkPrividerJsContext jsContext, Context context) {
        this.jsContext = jsContext;
        mainHandler = new Handler(Looper.getMainLooper());
        mWebView = new CompatibleWebView(context);
        // init starts loading the base JS now; calls made before it finishes wait in JSExecutor
        // for up to about 2 seconds.
        mWebView.init(jsContext);

        jsExecutor = new JSExecutor(mWebView);

        // A single worker thread runs main-thread calls one at a time, in submission order.
        singleThreadService = Executors.newSingleThreadExecutor(new JavaJsProxyThreadFactory(
                this));
    }

    /**
     * 执行js请求
     *
     * @param treeUrl 请求名称
     * @param params  请求参数  可以为空
     * @param clazz   回调对象
     */
    public void request(String treeUrl, JSONObject params, final JsReturnDataCallback clazz) {
        long currentTime = System.currentTimeMillis();
        // For example, params {"a":1} gives lecloudMobileSdk.JsBridge.call('request','{"a":1}'),
        // while null params gives call('request',null).
        String js = makeJs("request", params, true);//默认有参数
        // The wrapper carries the start time and request name along with the caller's callback.
        JsReturnDataCallback proxyClazz = new JavaJsProxyCallback(this, currentTime, treeUrl, clazz);
        // Off the main thread runJs returns the result at once; on it, the task hands it on itself.
        JavaJsResult javaJsResult = runJs(js, treeUrl, proxyClazz, JsResponseType.REQUEST, true);
        // A result is present only on the worker-thread path; on the main thread the task delivers
        // it to proxyClazz itself.
        if (javaJsResult != null) {
            proxyClazz.onReturn(javaJsResult);
        }
    }

    /**
     * 执行js解析
     *
     * @param stree      请求名称
     * @param data       解析参数，直接传给jsbridge
     * @param clazz      回调对象处理类
     */
    public JavaJsResult response(String stree, JSONObject data, JsReturnDataCallback clazz) {
        long currentTime = System.currentTimeMillis();
        String js = makeJs("response", data, true);
        // Off the main thread this returns the filtered result directly; on the main thread it
        // returns null, the result goes to clazz through the task, and the timing below covers
        // only the hand-off.
        JavaJsResult javaJsResult = runJs(js, stree, clazz, JsResponseType.RESPONSE, true);
        double sectime = Double.parseDouble(String.valueOf((System.currentTimeMillis() - currentTime))) / 1000;
        String result = new DecimalFormat("0.00").format(sectime);
        LeLog.dPrint("HttpJsProxy", "请求" + stree + "后js过滤结果耗时:" + result + "s");
        return javaJsResult;
    }

    /**
     * 不需要返回结果的方式
     */
    public void postEvent(String method, Object data, boolean hasArgument) {
        String js = makeJs(method, data, hasArgument);
        // needResult is false, so no waiter is registered and nothing is returned to the caller.
        runJs(js, null, null, null, false);
    }

    /**
     * 执行 Js脚本
     *
     * @param js                 生成的js请求或者解析脚本
     * @param jsResponseType     脚本类型 请求还是解析 ,如果是postEvent方法传入时，此值为空
     * @param requestName        网络请求名称 可以为空 js执行日志时候使用
     * @param javaJsReturnResult 返回结果回调类， postEvent 没有返回结果，所以为空
     * @param blockTheExecutiong true 阻塞执行 异步需要等待结果，false,不需要等待结果 直接返回空串
     * @return 组成 JavaJsResult. 在主线程调用时返回null
     */
    private JavaJsResult runJs(String js, String requestName, JsReturnDataCallback javaJsReturnResult,
                               JsResponseType jsResponseType, boolean blockTheExecutiong) {
        String result = null;
        if (mWebView != null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                result = jsExecutor.executeOnChildThread(js, requestName, blockTheExecutiong);
                // Error JSON strings with error -2 are wrapped the same way as real results.
                return new JavaJsResult(result, jsResponseType);
            } else {
                try {
                    JsExecutorTask task = new JsExecutorTask(this,
                            js,
                            requestName,
                            javaJsReturnResult,
                            jsResponseType,
                            blockTheExecutiong);
                    // After shutDown the executor rejects new tasks; the exception is swallowed,
                    // so the call is dropped and null is returned.
                    singleThreadService.execute(task);
                } catch (Exception e) {
                    //线程执行异常
                }
            }
        }
        // Also reached after destruction, when mWebView has been cleared.
        return null;
    }

    /**
     * 组装Js method 和参数 拼成js具体的内容信息
     *
     * @param method      js上调用的method
     * @param data        params
     * @param isWithPatam true 存在参数 false param为空
     * @return js脚本
     */
    private String makeJs(String method, Object data, boolean isWithPatam) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(JS_HOME)
                .append(".call('")
                .append(method)
                .append("'");
        // Without an argument the call is just call('play').
        if (isWithPatam) {
            stringBuilder.append(",");
            boolean isString = false;
            // Strings and JSONObjects are quoted and escaped, while other values are appended as
            // literals, e.g. makeJs("seek", 30, true) gives
            // lecloudMobileSdk.JsBridge.call('seek',30).
            if (data instanceof String || data instanceof JSONObject) {
                isString = true;
            }
            if (isString) {
                stringBuilder.append("'");
                if (data != null) {
                    // escape so the value stays inside the single-quoted JS string literal
                    stringBuilder.append(data.toString()
                            .replace("\\", "\\\\")
                            .replace("'", "\\'")
                            .replace("\n", "\\n")
                            .replace("\r", "\\r"));
                }
                stringBuilder.append("'");
            } else {
                stringBuilder.append(data);
            }
        }
        stringBuilder.append(")");
        return stringBuilder.toString();
    }


    public SdkPrividerJsContext getSdkPrividerJsContext() {
        return jsContext;
    }


    /**
     * Runs on the main thread, where WebView.destroy must be called; clearing mWebView makes later
     * runJs calls and executors return early.
     */
    private class DestroyTask implements Runnable {
        @Override
        public void run() {
            if (mWebView == null) {
                return;
            }
            mWebView.destroy();
            mWebView = null;
            mainHandler = null;
            jsContext = null;
        }
    }

    /**
     * 销毁资源操作
     */
    public void destory() {
        try {
            if (mWebView != null) {
                mainHandler.post(new DestroyTask());
            }
        } catch (Exception e) {
            LeLog.ePrint(".JavaJsProxy.", "javajsProxy:[destory]\n", e);
        }
        // The executor is shut down right away, even though the web view is destroyed later on the
        // main thread; tasks already queued still run.
        shutDown();
    }


    private void shutDown() {
        try {
            if (singleThreadService != null && !singleThreadService.isShutdown())
                singleThreadService.shutdown();
        } catch (Exception e) {
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        shutDown();
    }

}
