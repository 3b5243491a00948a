// Stand-in for TickSeekBar (com.warkiz.tickseekbar)'s SeekParams: the state handed to OnSeekChangeListener.onSeeking.
package com.warkiz.tickseekbar;

public class SeekParams {
    public TickSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;
    public int thumbPosition;
    public String tickText;

    SeekParams(TickSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
