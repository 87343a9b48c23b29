/*
 * Hosts the base JS bundle in a WebView and tracks Java threads waiting for script results. init
 * configures settings, optionally exposes a JSBridge interface, resolves the local JS path,
 * installs the paired clients and loads that file. It keeps a synchronized map of pending
 * JSExecutResult waiters keyed by string: JSExecutor adds and removes entries, and the chrome
 * client looks them up when a prompt arrives. init must run before add/removeJSExecutResult,
 * because the map is created there; the loaded flag is reset in init and polled through isLoaded
 * before scripts run.
 */
package com.lecloud.js.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lecloud.js.config.LeConfigSaveHelper;
import com.lecloud.js.config.LeJsUpgradeManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CompatibleWebView extends WebView {
    static final String TAG = CompatibleWebView.class.getSimpleName();
    /**
     * Static, so it is shared by every instance; it is stamped just before loadUrl in init.
     */
    static long startLoadTime = 0;
    boolean loaded;

    Map<String, JSExecutResult> mJSExecutResults;

    public CompatibleWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CompatibleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatibleWebView(Context context) {
        super(context);
    }


    public void init(JsEventSettingCallback jsEventSettingCallback) {
        loaded = false;

        // Synchronized because worker threads add and remove waiters while the main thread reads
        // them when prompts arrive.
        mJSExecutResults = Collections.synchronizedMap(new HashMap<String, JSExecutResult>());

        settingWebView();

        if (jsEventSettingCallback != null) {
            super.addJavascriptInterface(
                    new JSBridge(jsEventSettingCallback), "JSBridge");
        }

        //检查本地的base js
        LeJsUpgradeManager.checkInitlocalJs(this.getContext());
        //的到load js的路径
        String jsPath = LeConfigSaveHelper.getLocalJsPath(this.getContext());

        if (null != jsPath && !jsPath.startsWith("file://")) {
            jsPath = "file://" + jsPath;
        }

        setWebViewClient(new CompatibleWebViewClient(this, jsPath));
        // The same view is passed as both parent and target, so prompts are resolved against this
        // view's waiter map.
        setWebChromeClient(new CompatibleWebChromeClient(this, this));
        startLoadTime = System.currentTimeMillis();
        loadUrl(jsPath);
    }

    private void settingWebView() {
        WebSettings settings = getSettings();
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLightTouchEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
    }

    /**
     * A second put with the same key replaces the earlier waiter.
     */
    public void addJSExecutResult(JSExecutResult result, String key) {
        mJSExecutResults.put(key, result);
    }

    public void removeJSExecutResult(String key) {
        mJSExecutResults.remove(key);
    }


    /**
     * Any client that is not a CompatibleWebViewClient is rejected with IllegalArgumentException,
     * so prompt routing and load tracking cannot be swapped out.
     */
    public void setWebViewClient(WebViewClient client) {
        if (!(client instanceof CompatibleWebViewClient)) {
            throw new IllegalArgumentException("请使用 CompatibleWebView.WebViewClient");
        }
        super.setWebViewClient(client);
    }

    /**
     * Same guard for the chrome client, which is what delivers prompt results to waiters.
     */
    public void setWebChromeClient(WebChromeClient client) {
        if (!(client instanceof CompatibleWebChromeClient)) {
            throw new IllegalArgumentException("请使用 CompatibleWebView.WebChromeClient");
        }
        super.setWebChromeClient(client);
    }


    public boolean isLoaded() {
        return loaded;
    }

}
