/*
 * Holds what is needed to answer a bridge call from the page: the target WebView and a script
 * string. The WebView is held weakly, so a pending callback does not keep the view alive. onFinish
 * passes the result JSON to Dispatcher, and LoadUrlRunnable reaches the view through
 * getWebViewRef.
 */
package com.dx.mobile.captcha.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.security.inner.dispatch.Dispatcher;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class JSBridgeCallback {

    public String script;
    public WeakReference<WebView> webViewRef;

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The first placeholder is quoted and the second is inserted raw, so ("id", {"a":1}) gives
     * javascript:JSBridge.onFinish('id', {"a":1});.
     */
    public static final String FINISH_SCRIPT_FORMAT = "javascript:JSBridge.onFinish('%s', %s);";

    public JSBridgeCallback(WebView webView, String script) {
        this.webViewRef = new WeakReference<WebView>(webView);
        this.script = script;
    }

    public void onFinish(JSONObject newParams) {
        Dispatcher.callVoid(17, this, newParams);
    }

    /**
     * Returns a raw WeakReference, so callers such as LoadUrlRunnable must cast the referent to
     * WebView.
     */
    public static WeakReference getWebViewRef(JSBridgeCallback callback) {
        return callback.webViewRef;
    }
}
