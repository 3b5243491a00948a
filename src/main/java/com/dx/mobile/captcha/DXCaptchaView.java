/*
 * A WebView subclass that hosts the captcha page, with almost all of its behaviour delegated to
 * Dispatcher. That covers construction setup, token and config setup, loading, measuring,
 * teardown, and message handling on the core and UI handlers, each passed this view or its
 * handler. Public fields hold the configuration (server, app id, project, language, style, width,
 * custom and token maps), the listener, the JS-loaded flag and the last measure modes, so the
 * delegated code can share them. Scrolling is disabled by overriding overScrollBy and scrollTo.
 */
package com.dx.mobile.captcha;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.security.inner.dispatch.Dispatcher;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DXCaptchaView extends WebView {

    public static final String TAG = "DXCaptcha";

    public static final int ORI_MULTIPLE = 100;

    public static final int ORI_WIDTH = 3;
    public static final int ORI_HEIGHT = 2;
    /**
     * Evaluates to 3/2 = 1.5. The cast to double keeps integer division from truncating the result
     * to 1.
     */
    public static final double ORI_SCALE = ((double) ORI_WIDTH) / ORI_HEIGHT;

    public HashMap<String, Object> mCustomConfig = null;

    public boolean mIsJsLoaded;

    public CoreHandler mCoreHandler;

    public HashMap<String, String> mTokenConfig = null;

    public int mLastWidthMode = 0;
    public int mLastHeightMode = 0;

    public boolean mIsDestroyed;
    public DXCaptchaListener mListener;

    public String mToken;

    public int mWidth = 300;

    public String mApiServer = null;

    public String mAppId = null;

    public String mApiProject = "dx-captcha";

    public String mLanguage = "cn";

    public String mStyle = "embed";

    public DXCaptchaView(Context context) {
        this(context, null);
    }

    public DXCaptchaView(Context context, AttributeSet attrs) {
        // The context has to be adjusted inside the super call, because no statement may run
        // before a constructor's super call.
        super(getFixedContext(context), attrs);
        innerDXCaptchaView();
    }

    public DXCaptchaView(Context context, AttributeSet attrs, int defStyle) {
        super(getFixedContext(context), attrs, defStyle);
        innerDXCaptchaView();
    }

    @TargetApi(21)
    public DXCaptchaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
        innerDXCaptchaView();
    }

    /**
     * Below API 23, uses a context created with a default configuration.
     */
    public static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            context = context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    /**
     * Each constructor runs this exactly once, since the one-argument constructor chains to the
     * two-argument one rather than calling it itself.
     */
    private void innerDXCaptchaView() {
        Dispatcher.callVoid(8, this);
    }

    public void init(String token) {
        Dispatcher.callVoid(10, this, token);
    }

    public void initConfig(HashMap<String, Object> customMap) {
        Dispatcher.callVoid(11, this, customMap);
    }

    public void initTokenConfig(HashMap<String, String> tokenMap) {
        Dispatcher.callVoid(13, this, tokenMap);
    }

    public DXCaptchaListener getDXCapthchaListener() {
        return mListener;
    }

    /**
     * mIsDestroyed turns repeated calls into no-ops. Real teardown waits 100 ms on the main
     * looper, and destoryCaptcha runs before WebView's own destroy, while the view is still
     * intact.
     */
    @Override
    public void destroy() {
        if (mIsDestroyed) {
            return;
        }
        mIsDestroyed = true;
        final long delay = 100;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                destoryCaptcha();
                DXCaptchaView.super.destroy();
            }
        }, delay);
    }

    private void destoryCaptcha() {
        Dispatcher.callVoid(6, this);
    }

    public void startToLoad(final DXCaptchaListener listener) {
        Dispatcher.callVoid(16, this, listener);
    }

    private void initToken() {
        Dispatcher.callVoid(7, this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure is not called in this body, so the dispatched handler must call
        // setMeasuredDimension, which Android requires of every onMeasure.
        Dispatcher.callVoid(15, this, widthMeasureSpec, heightMeasureSpec);
    }

    private void innerOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Dispatcher.callVoid(9, this, widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returning false without calling super disables overscroll handling entirely.
     */
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return false;
    }

    // Keeps the content pinned at the origin.
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, 0);
    }

    /**
     * A Handler on whatever looper it is given. Message handling, JSON building, data setup and
     * failure reporting all go through Dispatcher with the handler as the target.
     */
    public class CoreHandler extends Handler {
        public CoreHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Dispatcher.callVoid(5, this, msg);
        }

        private JSONObject getJSONObjectWithMap(Map<String, Object> params) throws JSONException {
            return (JSONObject) Dispatcher.callObject(2, this, params);
        }

        private void initDXCaptchaData() {
            Dispatcher.callVoid(3, this);
        }

        private void sendFailedMsgToUI() {
            Dispatcher.callVoid(4, this);
        }
    }

    /**
     * JSBridgeProxyListener calls this when the page reports that the captcha script has loaded.
     */
    public void onCaptchaJsLoaded() {
        Dispatcher.callVoid(14, this);
    }

    /**
     * JSBridgeProxyListener calls this for the page's data-initialisation bridge call.
     */
    public void initDXCaptchaData() {
        Dispatcher.callVoid(12, this);
    }

    /**
     * A HandlerThread has a usable looper only after start() has been called.
     */
    public HandlerThread mCoreThread = new HandlerThread("DXCaptchaThread");
    /**
     * Bound to the main looper, so every message it handles runs on the UI thread.
     */
    public Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            innerHandleMessage(msg);
        }

        private void innerHandleMessage(Message msg) {
            Dispatcher.callVoid(1, this, msg);
        }
    };
}
