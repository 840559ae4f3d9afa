/*
 * Controls a download with playback: sets the segment and start time, starts playback, and reports
 * pause state and viewing progress.
 */
package unnamed;

public interface DownloadControl extends TaskAction, PlaybackCallback {

    public void setStartTimeNanos(long timeNanos);

    public void setSegment(StreamingSegment info);

    public void startPlayback();

    public boolean isPaused();

    public int getPercentViewed();

    public long getSecondsRemaining();

    public long getMediaTimeNanos();

}
