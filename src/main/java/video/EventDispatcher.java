package video;

/**
 * Listener helpers that do nothing.
 */
public final class EventDispatcher {

    /**
     * Does nothing.
     *
     * @param listener           The listener.
     * @param playbackState      The playback state.
     * @param playWhenReady      Whether playback proceeds when ready.
     */
    public static void notifyStateChanged(VideoListener listener, int playbackState, boolean playWhenReady) {
    }

  /**
   * Does nothing.
   *
   * @param listener           The listener.
   * @param videoSize The video size.
   */
  public static void notifySizeChanged(VideoListener listener, FrameSize videoSize) {
    // Do nothing.
  }
}
