package unnamed;

/**
 * Hears what the streaming controller does.
 */
public interface StreamingEventListener {
    /** Switches the video to the resolution of the given height. */
    void setResolution(int height);

    /** Shows that playback waits for content to buffer. */
    void showBuffering();

    /** Hides the buffering shown. */
    void hideBuffering();

    /** Tells how far the buffering has got, in percent. */
    void onBufferingProgress(int percent);

    /** Playback of the first segment started. */
    void onPlaybackStarted();

    /** All segments were played. */
    void onPlaybackEnded();

    /** A segment is about to start playing. */
    void onSegmentStarting();

    /** A segment started playing. */
    void onSegmentStarted();

    /** A segment ended at the media time given. */
    void onSegmentEnded(long pts);

    /** Playback failed. */
    void onPlaybackError(Throwable t);
}
