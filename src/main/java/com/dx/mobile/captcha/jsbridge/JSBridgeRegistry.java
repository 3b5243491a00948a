/*
 * Keeps a table of bridge methods keyed by a namespace name. The static initializer fills it when
 * the class loads, putting the methods scanMethods finds on JSBridgeProxyListener under "bridge".
 * callBridge takes the WebView and a JSON string from the page and returns a string, and both it
 * and the scan are delegated to Dispatcher.
 */
package com.dx.mobile.captcha.jsbridge;

import android.webkit.WebView;

import com.dx.mobile.captcha.DXCaptchaListener;
import com.security.inner.dispatch.Dispatcher;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class JSBridgeRegistry {

    /**
     * The map is static and mutable. Because the static block fills it, the entry exists before
     * any static method of this class can run.
     */
    public static Map<String, HashMap<String, Method>> bridgeMethods = new HashMap<String, HashMap<String, Method>>();

    static {
        bridgeMethods.put("bridge", scanMethods(DXCaptchaListener.JSBridgeProxyListener.class));
    }

    public static String callBridge(WebView view, String jsonString) {
        return (String) Dispatcher.callObject(18, view, jsonString);
    }

    public static HashMap<String, Method> scanMethods(Class clazz) {
        return (HashMap<String, Method>) Dispatcher.callObject(19, clazz);
    }
}
