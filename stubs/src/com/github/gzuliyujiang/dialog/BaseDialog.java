// Stand-in for AndroidPicker's BaseDialog (com.github.gzuliyujiang.dialog): a Dialog over the
// activity whose content view is made at construction; the first show runs onInit(), initView()
// and initData(). Width, gravity and background apply to the window and content.
package com.github.gzuliyujiang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BaseDialog extends Dialog implements DialogInterface.OnDismissListener {
    protected Activity activity;
    protected View contentView;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT, gravity = Gravity.BOTTOM;

    public BaseDialog(Activity activity) {
        this(activity, 0);
    }

    public BaseDialog(Activity activity, int themeResId) {
        super(activity, themeResId == 0 ? android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar : themeResId);
        this.activity = activity;
        contentView = createContentView();
        setOnDismissListener(this);
    }

    protected abstract View createContentView();

    protected void onInit(Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        onInit(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(gravity);
        }
        initView();
        initData();
    }

    public final void setWidth(int width) {
        this.width = width;
        if (getWindow() != null && isShowing()) getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final void setGravity(int gravity) {
        this.gravity = gravity;
        if (getWindow() != null) getWindow().setGravity(gravity);
    }

    public final void setBackgroundColor(int color) {
        contentView.setBackgroundColor(color);
    }

    public final void setBackgroundDrawable(Drawable drawable) {
        contentView.setBackground(drawable);
    }

    public final View getContentView() {
        return contentView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
