package video;

/**
 * A listener for player state and video size changes.
 */
@Deprecated
public interface VideoListener {

    /**
     * Called when the player state changes.
     *
     * @param state   The playback state.
     * @param playWhenReady Whether the playback will proceed when ready.
     */
    void onPlayerStateChanged(int state, boolean playWhenReady);

    /**
     * Called when the video size changes.
     *
     * @param size The new video size.
     */
    void onVideoSizeChanged(FrameSize size);
}
