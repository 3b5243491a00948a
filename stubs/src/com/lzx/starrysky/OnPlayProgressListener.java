// Stand-in for OnPlayProgressListener of StarrySky: playback position and length, in ms.
package com.lzx.starrysky;

public interface OnPlayProgressListener {
    void onPlayProgress(long currPos, long duration);
}
