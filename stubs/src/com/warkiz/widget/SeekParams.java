// Stand-in for IndicatorSeekBar (com.warkiz.widget)'s SeekParams: the state handed to OnSeekChangeListener.onSeeking.
package com.warkiz.widget;

public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;
    public int thumbPosition;
    public String tickText;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
