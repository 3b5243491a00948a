// Stand-in for TickSeekBar (com.warkiz.tickseekbar): a platform SeekBar from 0 to 100 with one tick
// per custom tick text, spread evenly and labelled under the bar; a released thumb settles on the
// nearest tick, and SeekParams.tickText is that tick's text.
package com.warkiz.tickseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class TickSeekBar extends SeekBar {
    private OnSeekChangeListener listener;
    private String[] tickTexts = new String[0];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the library, whose range and tick count come from XML attributes, this stub
        // ignores them: the range is always 0 to 100 and the ticks are only the custom tick texts.
        setMax(100);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF999999);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener == null) return;
                SeekParams params = new SeekParams(TickSeekBar.this);
                params.progress = progress;
                params.progressFloat = progress;
                params.fromUser = fromUser;
                params.thumbPosition = nearestTick();
                params.tickText = params.thumbPosition < tickTexts.length ? tickTexts[params.thumbPosition] : null;
                listener.onSeeking(params);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStartTrackingTouch(TickSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (tickTexts.length > 1) setProgress(nearestTick() * 100 / (tickTexts.length - 1));
                if (listener != null) listener.onStopTrackingTouch(TickSeekBar.this);
            }
        });
    }

    private int nearestTick() {
        return tickTexts.length > 1 ? Math.round(getProgress() * (tickTexts.length - 1) / 100f) : 0;
    }

    public void customTickTexts(String[] tickTexts) {
        this.tickTexts = tickTexts;
        int pad = (int) (paint.getTextSize() * 1.5f);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), Math.max(getPaddingBottom(), pad));
        invalidate();
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = tickTexts.length;
        float start = getPaddingLeft(), width = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < n; i++) {
            float x = n == 1 ? start + width / 2 : start + width * i / (n - 1);
            canvas.drawText(tickTexts[i], x, getHeight() - paint.descent(), paint);
        }
    }
}
