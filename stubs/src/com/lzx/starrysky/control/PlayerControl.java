// Stand-in for PlayerControl of StarrySky: plays one track at a time on Android's MediaPlayer
// (streamed from its URL, prepared asynchronously) and reports the position to the
// OnPlayProgressListener on the main thread while it plays.
package com.lzx.starrysky.control;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzx.starrysky.OnPlayProgressListener;
import com.lzx.starrysky.SongInfo;

public class PlayerControl {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private boolean prepared;
    private long pendingSeek;
    private OnPlayProgressListener progressListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (player == null || !prepared) {
                return;
            }
            if (progressListener != null) {
                progressListener.onPlayProgress(player.getCurrentPosition(), player.getDuration());
            }
            if (player.isPlaying()) {
                handler.postDelayed(this, 500);
            }
        }
    };

    /** Stops the current track and plays this one from the start (or from a seekTo made before it is ready). */
    public void playMusicByInfo(SongInfo info) {
        stopMusic();
        final MediaPlayer p = new MediaPlayer();
        player = p;
        p.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (pendingSeek > 0) {
                    mp.seekTo((int) pendingSeek);
                }
                mp.start();
                handler.post(tick);
            }
        });
        p.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                tick.run();
            }
        });
        p.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e("StarrySky", "playback error " + what + "/" + extra);
                stopMusic();
                return true;
            }
        });
        try {
            p.setDataSource(info.getSongUrl());
            p.prepareAsync();
        } catch (Exception e) {
            Log.e("StarrySky", "cannot play " + info.getSongUrl(), e);
            stopMusic();
        }
    }

    public void pauseMusic() {
        if (isPlaying()) {
            player.pause();
        }
    }

    public void stopMusic() {
        handler.removeCallbacks(tick);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        pendingSeek = 0;
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void seekTo(long pos) {
        if (player != null && prepared) {
            player.seekTo((int) pos);
        } else {
            pendingSeek = pos;
        }
    }

    public void setOnPlayProgressListener(OnPlayProgressListener listener) {
        progressListener = listener;
    }
}
