// Stand-in for XPopup's ConfirmPopupView (com.lxj.xpopup.impl): a centred title/content dialog with
// cancel and confirm buttons (ids tv_title, tv_content, tv_cancel, tv_confirm), built in code or
// taken from the bindLayoutId layout that holds those ids.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopupext.R;

public class ConfirmPopupView extends CenterPopupView {
    protected final int bindLayoutId;
    CharSequence title, content, cancelText, confirmText;
    OnConfirmListener confirmListener;
    OnCancelListener cancelListener;
    public boolean isHideCancel;
    public TextView tv_title, tv_content, tv_cancel, tv_confirm;

    public ConfirmPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected void initPopupContent() {
        if (bindLayoutId != 0) {
            super.initPopupContent();
            return;
        }
        Context c = getContext();
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(c);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(0xFFFFFFFF);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth(getResources().getDisplayMetrics().widthPixels * 3 / 4);
        box.addView(text(R.id.tv_title, 18, Gravity.CENTER));
        box.addView(text(R.id.tv_content, 15, Gravity.CENTER));
        LinearLayout buttons = new LinearLayout(c);
        buttons.addView(text(R.id.tv_cancel, 16, Gravity.CENTER), new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(text(R.id.tv_confirm, 16, Gravity.CENTER), new LinearLayout.LayoutParams(0, -2, 1));
        ((TextView) buttons.getChildAt(0)).setText(android.R.string.cancel);
        ((TextView) buttons.getChildAt(1)).setText(android.R.string.ok);
        box.addView(buttons);
        setImplView(box);
    }

    private TextView text(int id, int sp, int gravity) {
        TextView tv = new TextView(getContext());
        tv.setId(id);
        tv.setTextSize(sp);
        tv.setGravity(gravity);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        View root = getPopupImplView();
        tv_title = root.findViewById(R.id.tv_title);
        tv_content = root.findViewById(R.id.tv_content);
        tv_cancel = root.findViewById(R.id.tv_cancel);
        tv_confirm = root.findViewById(R.id.tv_confirm);
        if (tv_title != null) {
            if (TextUtils.isEmpty(title)) tv_title.setVisibility(GONE); else tv_title.setText(title);
        }
        if (tv_content != null) {
            if (TextUtils.isEmpty(content)) tv_content.setVisibility(GONE); else tv_content.setText(content);
        }
        if (tv_cancel != null) {
            if (!TextUtils.isEmpty(cancelText)) tv_cancel.setText(cancelText);
            if (isHideCancel) tv_cancel.setVisibility(GONE);
            tv_cancel.setOnClickListener(v -> {
                if (cancelListener != null) cancelListener.onCancel();
                if (Boolean.TRUE.equals(popupInfo.autoDismiss)) dismiss();
            });
        }
        if (tv_confirm != null) {
            if (!TextUtils.isEmpty(confirmText)) tv_confirm.setText(confirmText);
            tv_confirm.setOnClickListener(v -> {
                if (confirmListener != null) confirmListener.onConfirm();
                if (Boolean.TRUE.equals(popupInfo.autoDismiss)) dismiss();
            });
        }
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }
}
