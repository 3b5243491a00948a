// Stand-in for IndicatorSeekBar (com.warkiz.widget): a platform SeekBar from 0 to 100 whose moves
// reach an OnSeekChangeListener as SeekParams.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {
    private OnSeekChangeListener listener;

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener == null) return;
                SeekParams params = new SeekParams(IndicatorSeekBar.this);
                params.progress = progress;
                params.progressFloat = progress;
                params.fromUser = fromUser;
                // Unlike the library, this stub ignores XML attributes, so the range is always 0
                // to 100, and it never fills thumbPosition or tickText, which stay 0 and null.
                listener.onSeeking(params);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }
}
