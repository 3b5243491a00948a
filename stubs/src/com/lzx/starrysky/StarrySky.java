// Stand-in for StarrySky (com.lzx.starrysky): the one player, on Android's MediaPlayer.
package com.lzx.starrysky;

import com.lzx.starrysky.control.PlayerControl;

public class StarrySky {
    private static final PlayerControl CONTROL = new PlayerControl();

    public static PlayerControl with() {
        return CONTROL;
    }
}
