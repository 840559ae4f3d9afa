/*
 * Playback-side controller that totals bytes read across completed chunks and turns each chunk's
 * stats into read and write rates. Before playing a segment with preroll data, it asks the
 * download source whether to continue. The reply can start playback now, schedule this task after
 * a buffering delay, or stop playback and post an error. execute starts playback through the
 * superclass without this check.
 */
package unnamed;

public class PlaybackDownloadTask extends StreamingController implements TaskAction, ContentListener {

    /**
     * Cleared by release and sent to the server in the abort check.
     */
    private long bytesDownloaded = 0;

    public PlaybackDownloadTask(PlayerContext context) {
        super(context);
    }

    @Override
    public void release() {
        bytesDownloaded = 0L;
        super.release();
    }

    @Override
    public void notifyChunkCompleted(Chunk chunk, ChunkStats stats) {
        bytesDownloaded += stats.getBytesRead();
        super.notifyChunkCompleted(chunk, stats);
    }

    @Override
    protected void applyTimings(ChunkStats stats) {
        if (stats != null) {
            // a chunk downloaded within a millisecond counts as one
            long downloadTime = Math.max(stats.getDownloadTime(), 1L);
            // Both rates use the combined download time, e.g. 500,000 bytes over 250 ms gives
            // 2,000,000 bytes per second.
            long readRate = stats.getBytesRead() * 1000 / downloadTime;
            long writeRate = stats.getBytesWritten() * 1000 / downloadTime;
            recordReadRate(readRate);
            recordWriteRate(writeRate);
        }
    }

    @Override
    public void beginPlayback() {
        if (getCurrentSegment() != null && getCurrentSegment().getPrerollData() != null) {
            Log.logMessage("performing checkAbort() call", 400);

            StreamStatus streamStatus = checkAbort();
            // A null status, which checkAbort returns on failure, takes the abort branch.
            if (streamStatus != null && !streamStatus.shouldAbort()) {
                int bufferSecs = streamStatus.getBufferSeconds();
                if (bufferSecs > 0) {
                    Log.logMessage("buffering for "+bufferSecs+" seconds", 400);
                    // Converts seconds to milliseconds, e.g. 5 gives 5000 ms, and schedules this
                    // task.
                    getEventBus().schedule(1000L * bufferSecs, this);
                } else {
                    super.beginPlayback();
                }
            } else {
                Log.logMessage("aborting playback due to insufficient bandwidth", 400);
                // Metrics are saved, then playback is stopped, then the error is posted.
                saveMetrics();
                Exception ex = new Exception("server stopped playback due to insufficient bandwidth.");
                stopPlayback();
                getEventBus().postMessage(
                        new ExceptionErrorTask(this, ex));
            }
        } else {
            super.beginPlayback();
        }
    }

    @Override
    public int getTrailerPosition() {
        // Falls back to 1 when there is no segment or its sequence number is 0 or less.
        if (getCurrentSegment() != null &&
                getCurrentSegment().getSequenceNumber() > 0) {
            return getCurrentSegment().getSequenceNumber();

        }
        return 1;
    }

    @Override
    public long getSecondsRemaining() {
        return getEngine().getSecondsRemaining();
    }

    @Override
    public long getBytesDownloaded() {
        return bytesDownloaded;
    }

    private StreamStatus checkAbort() {
        try {
            return getDownloadSource().requestAbortCheck(getCookie(), getFeedId(), getGuideVersion(), getGuideOffset(),
                    getStreamOffset(), getReadRate(), getWriteRate(), getBytesDownloaded(), getSecondsRemaining());
        } catch (Exception e) {
            Log.logThrowable(e);
            return null;
        }

    }

    public void execute() {
        super.beginPlayback();
    }

}
