// Stand-in for MarqueeView (com.sunfusheng.marqueeview): a ViewFlipper that shows the messages
// one at a time, turning every three seconds, and reports taps with the shown position.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends ViewFlipper {
    private final List<CharSequence> messages = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the library, which reads its XML attributes for interval, text size, colour and
        // animations, this stub ignores them, so the interval is always 3000 ms and messages
        // change without animation.
        setFlipInterval(3000);
    }

    public void startWithList(List<? extends CharSequence> list) {
        stopFlipping();
        removeAllViews();
        messages.clear();
        messages.addAll(list);
        for (int i = 0; i < messages.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(messages.get(i));
            tv.setSingleLine(true);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            final int position = i;
            tv.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(position, tv);
            });
            addView(tv);
        }
        if (messages.size() > 1) startFlipping();
    }

    public List<CharSequence> getMessages() {
        return messages;
    }

    public int getPosition() {
        return getDisplayedChild();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
