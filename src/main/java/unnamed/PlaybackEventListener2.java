package unnamed;

/**
 * Hears what the streaming controller does.
 */
public interface PlaybackEventListener2 {
    /** Switches the video to the resolution of the given height. */
    void setBitrate(int height);

    /** Shows that playback waits for content to buffer. */
    void onStart();

    /** Hides the buffering shown. */
    void onStop();

    /** Tells how far the buffering has got, in percent. */
    void setSeekOffset(int percent);

    /** Playback of the first segment started. */
    void onPause();

    /** All segments were played. */
    void onResume();

    /** A segment is about to start playing. */
    void onFinish();

    /** A segment started playing. */
    void onError();

    /** A segment ended at the media time given. */
    void setTimestamp(long pts);

    /** Playback failed. */
    void onException(Throwable t);
}
