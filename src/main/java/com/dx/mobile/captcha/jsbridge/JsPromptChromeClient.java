/*
 * A WebChromeClient that sends every JavaScript prompt to Dispatcher with the view, URL, message,
 * default value and JsPromptResult, and returns its boolean. Under WebChromeClient's contract,
 * true means the prompt was handled and the result must then be confirmed or cancelled.
 */
package com.dx.mobile.captcha.jsbridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.security.inner.dispatch.Dispatcher;

public class JsPromptChromeClient extends WebChromeClient {
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return Dispatcher.callBoolean(20, this, view, url, message, defaultValue, result);
    }
}
