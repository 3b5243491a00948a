/*
 * Defines the callback contract for captcha events and two delegating implementations of it.
 * JSBridgeProxyListener receives bridge calls that carry a WebView, a JSON payload and a
 * JSBridgeCallback. Its JSON handleEvent reads the "event" string and the "args" object, flattens
 * args into a String map with json2Map, and forwards a DXCaptchaEvent to the wrapped listener. Its
 * init and load methods route straight to the view when it is a DXCaptchaView. Both classes drop
 * events when the wrapped listener is null.
 */
package com.dx.mobile.captcha;

import android.webkit.WebView;

import com.dx.mobile.captcha.jsbridge.JSBridgeCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface DXCaptchaListener {

    void handleEvent(WebView view, DXCaptchaEvent event, Map<String, String> params);

    class JSBridgeProxyListener implements DXCaptchaListener {

        public DXCaptchaListener mListener;

        public JSBridgeProxyListener(DXCaptchaListener listener) {
            mListener = listener;
        }

        /**
         * Returns an empty map for a null jsonObject, so callers never receive null. getString
         * turns non-string values into text, so {"x":1} gives x -> "1". A JSONException on any key
         * ends the whole conversion with a RuntimeException carrying the JSON message.
         */
        public static Map<String, String> json2Map(JSONObject jsonObject) {
            Map<String, String> map = new HashMap<String, String>();
            if (jsonObject != null) {
                try {
                    Iterator<String> it = jsonObject.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        String value = jsonObject.getString(key);
                        if (value != null) {
                            map.put(key, value);
                        }
                    }
                } catch (JSONException e) {
                    throw new RuntimeException("DXCaptcha Exception: js data parsing failed \r\n" + e.getMessage());
                }
            }
            return map;
        }

        @Override
        public void handleEvent(WebView view, DXCaptchaEvent event, Map<String, String> params) {
            if (mListener != null) {
                mListener.handleEvent(view, event, params);
            }
        }

        /**
         * jsonObject and callback are not read here, and a view that is not a DXCaptchaView is
         * ignored.
         */
        public void initDXCaptchaData(WebView view, JSONObject jsonObject, JSBridgeCallback callback) {
            if (view != null && view instanceof DXCaptchaView) {
                ((DXCaptchaView) view).initDXCaptchaData();
            }
        }

        public void onCaptchaJsLoaded(WebView view, JSONObject jsonObject, JSBridgeCallback callback) {
            if (view != null && view instanceof DXCaptchaView) {
                ((DXCaptchaView) view).onCaptchaJsLoaded();
            }
        }

        /**
         * jsonObject must be non-null because optString is called on it directly. A missing
         * "event" passes an empty string to DXCaptchaEvent.fromString, and a missing "args" yields
         * an empty params map because json2Map accepts null.
         */
        public void handleEvent(WebView view, JSONObject jsonObject, JSBridgeCallback callback) {
            String eStr = jsonObject.optString("event");
            JSONObject argsJS = jsonObject.optJSONObject("args");
            Map<String, String> params = json2Map(argsJS);
            if (params != null) {
                handleEvent(view, DXCaptchaEvent.fromString(eStr), params);
            }
        }
    }

    /**
     * Forwards events unchanged to mLister. When mLister is null, events are silently dropped.
     */
    class DXCaptchaListenerWrapper implements DXCaptchaListener {

        public DXCaptchaListener mLister;

        public DXCaptchaListenerWrapper(DXCaptchaListener listener) {
            mLister = listener;
        }

        @Override
        public void handleEvent(WebView view, DXCaptchaEvent event, Map<String, String> param) {
            if (mLister != null) {
                mLister.handleEvent(view, event, param);
            }
        }
    }
}
