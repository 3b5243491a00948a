// Stand-in for XPopup's LoadingPopupView (com.lxj.xpopup.impl): a centred spinner with a message,
// built in code or taken from the bindLayoutId layout (its tv_title or tv_content shows the message).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.widget.LoadingView;
import com.lxj.xpopupext.R;

public class LoadingPopupView extends CenterPopupView {
    private final int bindLayoutId;
    private CharSequence title;
    private TextView titleView;

    public LoadingPopupView(Context context, int bindLayoutId) {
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
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(0xCC000000);
        box.addView(new LoadingView(getContext()), new LinearLayout.LayoutParams(pad * 2, pad * 2));
        TextView tv = new TextView(getContext());
        tv.setId(R.id.tv_title);
        tv.setTextColor(0xFFFFFFFF);
        box.addView(tv);
        setImplView(box);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        View root = getPopupImplView();
        titleView = root.findViewById(R.id.tv_title);
        if (titleView == null) titleView = root.findViewById(R.id.tv_content);
        setTitle(title);
    }

    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
            titleView.setText(title);
        }
        return this;
    }
}
