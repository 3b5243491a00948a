// Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core): a full-window layer shown in a
// translucent Dialog over the activity. show() inflates getImplLayoutId() once, calls onCreate()
// the first time, then beforeShow()/onShow(); dismiss() calls beforeDismiss()/onDismiss(); the
// PopupInfo callback hears each step. Everything runs synchronously on the calling thread.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    public PopupInfo popupInfo;
    private Dialog dialog;
    private View implView;
    private boolean created;
    private boolean showing;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public BasePopupView(Context context) {
        super(context);
    }

    /** Created on the first show, resumed while showing, stopped once dismissed, destroyed with the activity. */
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /** The layout the subclass shows; 0 when it builds its content itself. */
    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void beforeShow() {
    }

    protected void onShow() {
    }

    protected void beforeDismiss() {
    }

    protected void onDismiss() {
    }

    /** The frame the impl view goes in; the popup itself by default. */
    protected ViewGroup getContainer() {
        return this;
    }

    /** Where the impl view sits in the popup; subclasses place it. */
    protected FrameLayout.LayoutParams implLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Inflates the impl layout into the container, once. */
    protected void initPopupContent() {
        if (implView != null || getImplLayoutId() == 0) return;
        ViewGroup container = getContainer();
        implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, false);
        if (container == this) {
            addView(implView, implLayoutParams());
        } else {
            container.addView(implView);
        }
    }

    /** Sets an impl view built in code instead of an impl layout. */
    protected void setImplView(View view) {
        implView = view;
        getContainer().addView(view, getContainer() == this ? implLayoutParams() : new FrameLayout.LayoutParams(-2, -2));
    }

    public View getPopupContentView() {
        return getChildAt(0);
    }

    public View getPopupImplView() {
        return implView;
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing) return this;
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        if (dialog == null) {
            initPopupContent();
            applySize();
            dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setCancelable(false);
            dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setOnKeyListener((d, keyCode, event) -> {
                if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) return keyCode == KeyEvent.KEYCODE_BACK;
                if (popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed(this)) return true;
                if (Boolean.TRUE.equals(popupInfo.isDismissOnBackPressed)) dismiss();
                return true;
            });
        }
        setBackgroundColor(Boolean.FALSE.equals(popupInfo.hasShadowBg) ? 0 : 0x7F000000);
        showing = true;
        if (!created) {
            created = true;
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            if (activity instanceof LifecycleOwner) {
                ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                });
            }
            onCreate();
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onCreated(this);
        }
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeShow(this);
        beforeShow();
        // The dialog appears at once and popupInfo.animationDuration is never read, whereas XPopup
        // animates the popup in over that duration and calls onShow() only after the animation
        // ends.
        dialog.show();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        if (Boolean.TRUE.equals(popupInfo.autoOpenSoftInput)) openSoftInput(this);
        onShow();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow(this);
        return this;
    }

    /** Caps the impl view at getMaxWidth()/getMaxHeight() and applies getPopupWidth()/getPopupHeight(). */
    private void applySize() {
        if (implView == null || implView.getLayoutParams() == null) return;
        ViewGroup.LayoutParams lp = implView.getLayoutParams();
        if (getPopupWidth() > 0) lp.width = getPopupWidth();
        if (getPopupHeight() > 0) lp.height = getPopupHeight();
        if (getMaxWidth() > 0 && lp.width > getMaxWidth()) lp.width = getMaxWidth();
        if (getMaxHeight() > 0 && (lp.height > getMaxHeight() || lp.height == ViewGroup.LayoutParams.MATCH_PARENT)) lp.height = getMaxHeight();
        if (getMaxWidth() > 0 && lp.width == ViewGroup.LayoutParams.MATCH_PARENT) lp.width = getMaxWidth();
        implView.setLayoutParams(lp);
    }

    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        if (!showing) return;
        showing = false;
        beforeDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeDismiss(this);
        // onDismiss() and the callback's onDismiss run before dismiss() returns, while XPopup
        // calls them only after its dismiss animation has finished.
        dialog.dismiss();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        onDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
        if (Boolean.TRUE.equals(popupInfo.isDestroyOnDismiss)) lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    /** Closes the soft keyboard if it is up, and dismisses. */
    public void smartDismiss() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
        dismiss();
    }

    /** Dismisses after the delay, then runs the runnable. */
    public void delayDismissWith(long delay, Runnable runnable) {
        handler.postDelayed(() -> {
            dismiss();
            if (runnable != null) runnable.run();
        }, delay);
    }

    public void toggle() {
        if (showing) dismiss(); else show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo != null && Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)) {
            View content = implView != null ? implView : getPopupContentView();
            Rect rect = new Rect();
            if (content == null || !content.getGlobalVisibleRect(rect) || !rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                dismiss();
            }
        }
        return true;
    }

    /** Focuses the first EditText under the view and shows the keyboard for it. */
    private boolean openSoftInput(View view) {
        if (view instanceof android.widget.EditText) {
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (openSoftInput(group.getChildAt(i))) return true;
        }
        return false;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
