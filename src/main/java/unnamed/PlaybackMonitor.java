package unnamed;

public interface PlaybackMonitor
{
    void onSeek(long delayMs, TaskAction action);
    void onPlayItem(TaskAction action);

    void onAngleChange(int playItem);

    void onStart();
    int getCurrentStream();

    void setCurrentStream(int playItem);
    void onPause();
    void onResume();
    void onStop();
    void onSpeedChange(boolean fastForward, long mediaTimeNanos);
}
