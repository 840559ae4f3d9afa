package unnamed;

public interface PlaybackMonitor
{
    void onSeek(long amount, TaskAction tasks);
    void onPlayItem(TaskAction tasks);

    void onAngleChange(int angle);

    void onStart();
    int getCurrentStream();

    void setCurrentStream(int duration);
    void onPause();
    void onResume();
    void onStop();
    void onSpeedChange(boolean fastForward, long speed);
}
