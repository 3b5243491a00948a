/*
 * Loads the given script into the WebView held by the callback, and does nothing if that view has
 * already been garbage-collected.
 */
package com.dx.mobile.captcha.jsbridge;

import android.webkit.WebView;

public class LoadUrlRunnable implements Runnable {

    public final JSBridgeCallback callback;
    public final String script;

    public LoadUrlRunnable(JSBridgeCallback callback, String script) {
        this.callback = callback;
        this.script = script;
    }

    @Override
    public void run() {
        // The view is looked up when the runnable runs rather than when it is built, so a view
        // collected in between is caught by the null check.
        WebView webView = (WebView) JSBridgeCallback.getWebViewRef(callback).get();
        if (webView != null) {
            webView.loadUrl(script);
        }
    }
}
