/*
 * Declares what a playback monitor receives: timer scheduling for TaskAction objects, play-item
 * and chunk progress, and player lifecycle events through content end.
 */
package unnamed;

public interface PlaybackMonitor
{
    void schedule(long delayMs, TaskAction action);
    void cancel(TaskAction action);

    void onPlayItemReached(int playItem);

    void enableDownloadedChunks();
    int getEnabledChunkCount();

    void onDataStarved(int playItem);
    void onFewChunksLeft();
    void onPlayerReady();
    void onMediaStarted();
    void onContentEnd(boolean fastForward, long mediaTimeNanos);
}
