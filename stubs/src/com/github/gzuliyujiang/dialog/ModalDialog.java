// Stand-in for AndroidPicker's ModalDialog (com.github.gzuliyujiang.dialog): a header of cancel,
// title and ok over a line and the subclass's body view; ok calls onOk() and cancel onCancel(),
// then the dialog closes.
package com.github.gzuliyujiang.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ModalDialog extends BaseDialog {
    protected LinearLayout headerView;
    protected TextView cancelView, titleView, okView;
    protected View topLineView, bodyView;

    public ModalDialog(Activity activity) {
        super(activity);
    }

    public ModalDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    @Override
    protected View createContentView() {
        DialogColor color = new DialogColor();
        int pad = (int) (activity.getResources().getDisplayMetrics().density * 16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(color.contentBackgroundColor);
        headerView = new LinearLayout(activity);
        cancelView = button(android.R.string.cancel, color.cancelTextColor, pad);
        okView = button(android.R.string.ok, color.okTextColor, pad);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(color.titleTextColor);
        headerView.addView(cancelView, new LinearLayout.LayoutParams(-2, -2));
        headerView.addView(titleView, new LinearLayout.LayoutParams(0, -1, 1));
        headerView.addView(okView, new LinearLayout.LayoutParams(-2, -2));
        root.addView(headerView, new LinearLayout.LayoutParams(-1, -2));
        topLineView = new View(activity);
        topLineView.setBackgroundColor(color.topLineColor);
        root.addView(topLineView, new LinearLayout.LayoutParams(-1, 1));
        bodyView = createBodyView();
        root.addView(bodyView, new LinearLayout.LayoutParams(-1, -2));
        cancelView.setOnClickListener(v -> {
            onCancel();
            dismiss();
        });
        okView.setOnClickListener(v -> {
            onOk();
            dismiss();
        });
        return root;
    }

    private TextView button(int text, int color, int pad) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    protected abstract View createBodyView();

    protected void onCancel() {
    }

    protected abstract void onOk();

    public final TextView getCancelView() {
        return cancelView;
    }

    public final TextView getOkView() {
        return okView;
    }

    public final TextView getTitleView() {
        return titleView;
    }
}
