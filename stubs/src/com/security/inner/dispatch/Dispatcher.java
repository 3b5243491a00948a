// Stand-in for the DingXiang security core's Dispatcher, which runs the bodies of the captcha
// SDK's methods (com.dx.mobile.captcha) by number. The captcha service can't be reached here:
// DXCaptchaView loads a local page whose check is a tap on its button; the page talks to the app
// through the prompt() JS bridge, and the outcome ("success" with a token made here) reaches the
// DXCaptchaListener given to startToLoad.
package com.security.inner.dispatch;

import android.os.Message;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.dx.mobile.captcha.DXCaptchaEvent;
import com.dx.mobile.captcha.DXCaptchaListener;
import com.dx.mobile.captcha.DXCaptchaView;
import com.dx.mobile.captcha.jsbridge.JSBridgeCallback;
import com.dx.mobile.captcha.jsbridge.JSBridgeRegistry;
import com.dx.mobile.captcha.jsbridge.JsPromptChromeClient;
import com.dx.mobile.captcha.jsbridge.LoadUrlRunnable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class Dispatcher {

    // What the view's core and UI handlers are asked to do; obj is the view (core) or {view, text}.
    private static final int TOKEN = 1, DATA = 2, LOAD = 3, SCRIPT = 4, FAILED = 5;

    private static final String PAGE = "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width\"></head>"
            + "<body style=\"margin:0;text-align:center;font:16px sans-serif\">"
            + "<button id=\"b\" disabled style=\"width:90%;height:48px;margin-top:24px\">点击完成验证</button>"
            + "<script>var b=document.getElementById('b'),cfg={};"
            + "function call(m,p){return prompt(JSON.stringify({bridge:'bridge',method:m,params:p||{}}))}"
            + "function init(c){cfg=c;b.disabled=false}"
            + "b.onclick=function(){b.disabled=true;call('handleEvent',{event:'success',args:{token:cfg.token}})};"
            + "call('onCaptchaJsLoaded');call('initDXCaptchaData')</script></body></html>";

    private Dispatcher() {
    }

    @SuppressWarnings("unchecked")
    public static void callVoid(int id, Object... a) {
        switch (id) {
            case 1: onUi((Message) a[1]); break;
            case 5: onCore((Message) a[1]); break;
            case 6: destroy((DXCaptchaView) a[0]); break;
            case 7: ((DXCaptchaView) a[0]).mToken = UUID.randomUUID().toString(); break;
            case 8: setUp((DXCaptchaView) a[0]); break;
            case 9:
            case 15: measure((DXCaptchaView) a[0], (Integer) a[1], (Integer) a[2]); break;
            case 10: ((DXCaptchaView) a[0]).mAppId = (String) a[1]; break;
            case 11: ((DXCaptchaView) a[0]).mCustomConfig = (HashMap<String, Object>) a[1]; break;
            case 12: core((DXCaptchaView) a[0], DATA); break;
            case 13: ((DXCaptchaView) a[0]).mTokenConfig = (HashMap<String, String>) a[1]; break;
            case 14: ((DXCaptchaView) a[0]).mIsJsLoaded = true; break;
            case 16:
                DXCaptchaView view = (DXCaptchaView) a[0];
                view.mListener = new DXCaptchaListener.DXCaptchaListenerWrapper((DXCaptchaListener) a[1]);
                core(view, TOKEN);
                break;
            case 17:
                JSBridgeCallback cb = (JSBridgeCallback) a[0];
                JSBridgeCallback.mainHandler.post(new LoadUrlRunnable(cb,
                        String.format(JSBridgeCallback.FINISH_SCRIPT_FORMAT, cb.script, a[1])));
                break;
            default: throw new IllegalArgumentException("no call " + id);
        }
    }

    public static Object callObject(int id, Object... a) {
        switch (id) {
            case 2: return new JSONObject((Map<?, ?>) a[1]);
            case 18: return callBridge((WebView) a[0], (String) a[1]);
            case 19:
                HashMap<String, Method> methods = new HashMap<String, Method>();
                for (Method m : ((Class<?>) a[0]).getMethods()) {
                    Class<?>[] p = m.getParameterTypes();
                    if (p.length == 3 && p[0] == WebView.class && p[1] == JSONObject.class
                            && p[2] == JSBridgeCallback.class) {
                        methods.put(m.getName(), m);
                    }
                }
                return methods;
            default: throw new IllegalArgumentException("no call " + id);
        }
    }

    /** 20: JsPromptChromeClient.onJsPrompt(view, url, message, defaultValue, result). */
    public static boolean callBoolean(int id, Object... a) {
        if (id != 20) {
            throw new IllegalArgumentException("no call " + id);
        }
        String message = (String) a[3];
        if (message == null || !message.startsWith("{\"bridge\"")) {
            return false;
        }
        String answer = JSBridgeRegistry.callBridge((WebView) a[1], message);
        if (a[5] != null) {
            ((JsPromptResult) a[5]).confirm(answer);
        }
        return true;
    }

    private static void setUp(DXCaptchaView view) {
        view.getSettings().setJavaScriptEnabled(true);
        view.setWebChromeClient(new JsPromptChromeClient());
        view.mCoreThread.start();
        view.mCoreHandler = view.new CoreHandler(view.mCoreThread.getLooper());
    }

    private static void destroy(DXCaptchaView view) {
        view.mCoreThread.quit();
        view.mUIHandler.removeCallbacksAndMessages(null);
        view.mListener = null;
    }

    private static void core(DXCaptchaView view, int what) {
        view.mCoreHandler.obtainMessage(what, view).sendToTarget();
    }

    private static void ui(DXCaptchaView view, int what, String text) {
        view.mUIHandler.obtainMessage(what, new Object[]{view, text}).sendToTarget();
    }

    /** On the core thread: makes the token, or the page's configuration. */
    private static void onCore(Message msg) {
        DXCaptchaView view = (DXCaptchaView) msg.obj;
        if (msg.what == TOKEN) {
            view.mToken = UUID.randomUUID().toString();
            ui(view, LOAD, null);
            return;
        }
        if (view.mAppId == null) {
            ui(view, FAILED, "no appId: call init(appId) before startToLoad");
            return;
        }
        Map<String, Object> config = new HashMap<String, Object>();
        if (view.mCustomConfig != null) {
            config.putAll(view.mCustomConfig);
        }
        config.put("appId", view.mAppId);
        config.put("apiServer", view.mApiServer);
        config.put("apiProject", view.mApiProject);
        config.put("language", view.mLanguage);
        config.put("style", view.mStyle);
        config.put("width", view.mWidth);
        config.put("token", view.mToken);
        if (view.mTokenConfig != null) {
            config.put("tokenConfig", view.mTokenConfig);
        }
        ui(view, SCRIPT, "javascript:init(" + new JSONObject(config) + ")");
    }

    /** On the main thread: loads the page, hands it its configuration, or reports a failure. */
    private static void onUi(Message msg) {
        Object[] o = (Object[]) msg.obj;
        DXCaptchaView view = (DXCaptchaView) o[0];
        if (view.mIsDestroyed) {
            return;
        }
        if (msg.what == LOAD) {
            view.loadDataWithBaseURL(null, PAGE, "text/html", "utf-8", null);
        } else if (msg.what == SCRIPT) {
            view.loadUrl((String) o[1]);
        } else if (view.getDXCapthchaListener() != null) {
            Map<String, String> args = new HashMap<String, String>();
            args.put("msg", (String) o[1]);
            view.getDXCapthchaListener().handleEvent(view, DXCaptchaEvent.DXCAPTCHA_FAIL, args);
        }
    }

    /** Full width (or DXCaptchaView.mWidth dp when free), height from the captcha's aspect ratio. */
    private static void measure(DXCaptchaView view, int widthSpec, int heightSpec) {
        int wMode = View.MeasureSpec.getMode(widthSpec), hMode = View.MeasureSpec.getMode(heightSpec);
        int w = Math.round(view.mWidth * view.getResources().getDisplayMetrics().density);
        w = fit(wMode, View.MeasureSpec.getSize(widthSpec), w);
        int h = fit(hMode, View.MeasureSpec.getSize(heightSpec), (int) Math.round(w / DXCaptchaView.ORI_SCALE));
        view.mLastWidthMode = wMode;
        view.mLastHeightMode = hMode;
        try {
            Method set = View.class.getDeclaredMethod("setMeasuredDimension", int.class, int.class);
            set.setAccessible(true);
            set.invoke(view, w, h);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int fit(int mode, int size, int wanted) {
        return mode == View.MeasureSpec.EXACTLY ? size
                : mode == View.MeasureSpec.AT_MOST ? Math.min(size, wanted) : wanted;
    }

    /** Runs the page's call {bridge, method, params, callback} on a JSBridgeProxyListener. */
    private static String callBridge(WebView view, String json) {
        try {
            JSONObject call = new JSONObject(json);
            Map<String, Method> methods = JSBridgeRegistry.bridgeMethods.get(call.optString("bridge"));
            Method method = methods == null ? null : methods.get(call.optString("method"));
            if (method == null) {
                return "";
            }
            JSONObject params = call.optJSONObject("params");
            String callback = call.optString("callback");
            DXCaptchaListener listener = view instanceof DXCaptchaView
                    ? ((DXCaptchaView) view).getDXCapthchaListener() : null;
            method.invoke(new DXCaptchaListener.JSBridgeProxyListener(listener), view,
                    params != null ? params : new JSONObject(),
                    callback.isEmpty() ? null : new JSBridgeCallback(view, callback));
            return "";
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException
                    ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (JSONException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
