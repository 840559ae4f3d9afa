package unnamed;

/**
 * Hears what the streaming controller does; the names of the original
 * callbacks are in the comments.
 */
public interface PlaybackEventListener2 {
    /** setResolution */
    void setBitrate(int height);

    /** showBuffering */
    void onStart();

    /** hideBuffering */
    void onStop();

    /** onBufferingProgress */
    void setSeekOffset(int percent);

    /** onPlaybackStarted */
    void onPause();

    /** onPlaybackEnded */
    void onResume();

    /** onSegmentStarting */
    void onFinish();

    /** onSegmentStarted */
    void onError();

    /** onSegmentEnded */
    void setTimestamp(long pts);

    /** onPlaybackError */
    void onException(Throwable t);
}
