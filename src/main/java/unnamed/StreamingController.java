package unnamed;

import java.util.HashMap;

/**
 * Plays the downloaded content. It starts the download thread, enables the
 * downloaded chunks as clips, begins playback once enough of them are
 * enabled, plays each segment through the {@link PlaybackEngine}, rotates the
 * chunks as play items pass, rebuffers when too few are left, reports the
 * stats of each segment, and tells its listener when all were played.
 */
public abstract class StreamingController implements SegmentController, PlaybackMonitor, RequestQueue {
    private final PlayerContext context;
    private final PlaybackEngine engine;
    private final ChunkManager chunkManager;
    private final MessageQueue playbackQueue = new MessageQueue();
    private final HashMap histories = new HashMap();
    private ChunkDownloader downloader;
    private TaskSource taskSource;
    private ContentDescriptor descriptor;
    private StreamingSegment currentSegment;
    private PlaybackState state = PlaybackState.IDLE;
    private PlaybackEventListener statsListener;
    /**
     * Written by the download thread in notifyChunkStarted and read by the writer thread in
     * notifyProgress, hence volatile.
     */
    private volatile Chunk downloadingChunk;
    /**
     * Read and cleared by wasPlayingSegmentSkipped; volatile so a value set on one thread is seen
     * on another.
     */
    private volatile boolean skipped;
    /**
     * Set once the ready message for the current segment is posted, so checkReady posts it only
     * once. beginSegment clears it.
     */
    private boolean readyPosted;
    /**
     * True while a resume after rebuffering is pending. It blocks a second beginPlayback until the
     * state returns to PLAYING.
     */
    private boolean resuming;
    private boolean downloadDone;
    private boolean playbackStarted;
    private int dataStarvedCount;

    public StreamingController(PlayerContext context) {
        this.context = context;
        this.engine = new PlaybackEngine(this);
        this.chunkManager = new ChunkManager(context.getCacheDirectory());
    }

    static DownloadControl playerOf(StreamingController controller) {
        return controller.engine;
    }

    /**
     * @return the listener of playback, or null
     */
    public StreamingEventListener getPlaybackListener() {
        return context.getPlaybackListener();
    }

    /**
     * Sets the listener that reports the stats of each segment.
     */
    public void setStatsListener(PlaybackEventListener listener) {
        statsListener = listener;
    }

    public void setPlaybackState(PlaybackState value) {
        Log.log("Playback state: " + value, 400);
        state = value;
        if (value == PlaybackState.PLAYING) {
            resuming = false;
        }
    }

    public void initialize(ContentDescriptor feed, TaskSource source) {
        descriptor = feed;
        taskSource = source;
        setPlaybackState(PlaybackState.BUFFERING_BEFORE_PLAYBACK);
        post(new ShowInitialBufferingTask(this));
        downloader = new ChunkDownloader(this, context.getContentFactory(), context.getCacheDirectory(), source);
        downloader.start();
    }

    // ------------------------------------------------------------------ download side

    public void notifySegmentStarted(StreamingSegment segment) {
        Log.log("Segment queued: " + segment, 400);
        // The first segment becomes current at once; later ones wait in the queue. If the previous
        // segment ended with nothing queued (WAITING), buffering of this one starts now.
        if (currentSegment == null) {
            currentSegment = segment;
            engine.setSegment(segment);
            if (state == PlaybackState.WAITING) {
                beginSegment();
            }
        } else {
            playbackQueue.enqueue(segment);
        }
    }

    public void notifyChunkStarted(Chunk chunk) {
        downloadingChunk = chunk;
    }

    public void notifyProgress(int order, long bytesWritten) {
        Chunk chunk = downloadingChunk;
        if (state == PlaybackState.BUFFERING_BEFORE_PLAYBACK && chunk != null && chunk.getSize() > 0) {
            int needed = StreamConfig.ensureLoaded().getBufferStartNumChunks();
            // Whole enabled chunks plus the written fraction of the current chunk, over the chunks
            // needed to start. Example: 3 needed, 1 enabled, 500 of 1000 bytes gives (100 + 50) /
            // 3 = 50 percent. Capped at 100.
            long percent = (chunkManager.countEnabled() * 100L + bytesWritten * 100L / chunk.getSize()) / needed;
            post(new BufferingProgressTask(this, (int) Math.min(percent, 100)));
        }
    }

    public void notifyChunkCompleted(Chunk chunk, ChunkStats stats) {
        // Rates are recorded for every chunk, before chunks of other streams are ignored.
        applyTimings(stats);
        if (currentSegment == null || !chunk.getId().equalsIgnoreCase(currentSegment.getStreamName())) {
            return;
        }
        if (state == PlaybackState.BUFFERING_BEFORE_PLAYBACK) {
            checkReady();
        } else if (state == PlaybackState.PLAYING) {
            enableChunks();
        } else if (state == PlaybackState.BUFFERING) {
            enableChunks();
            // Resumes only once per rebuffer: when enough chunks are buffered, or when the
            // segment's last chunk is downloaded.
            if (!resuming && hasEnoughBuffered()) {
                resuming = true;
                beginPlayback();
            }
        }
    }

    public void reportError(int order, Throwable error) {
        Log.log("Error downloading chunk " + order, 200);
        reportError(error);
    }

    public void reportError(Throwable error) {
        stopPlayback();
        post(new ThrowableErrorTask(this, error));
    }

    public void downloadFinished() {
        Log.log("Download finished", 400);
        downloadDone = true;
        // Playback ends here only if nothing is playing or queued. Otherwise stopIfQueueEmpty ends
        // it after the last segment.
        if (currentSegment == null && playbackQueue.isEmpty()
                && (state == PlaybackState.WAITING || state == PlaybackState.BUFFERING_BEFORE_PLAYBACK)) {
            endPlayback();
        }
    }

    public boolean wasPlayingSegmentSkipped() {
        // Read and clear: each skip is reported to one caller only.
        boolean wasSkipped = skipped;
        skipped = false;
        return wasSkipped;
    }

    public BlockingChunkList getChunkList() {
        return chunkManager.getIndex();
    }

    public RequestQueue getRequestQueue() {
        return this;
    }

    public ResponseCollection getHistoryFor(ContentInfo adSlot) {
        ResponseCollection history = (ResponseCollection) histories.get(adSlot.getAdSlotId());
        // One history per ad slot id, created on the first request and kept for later calls.
        if (history == null) {
            history = new ResponseCollection();
            histories.put(adSlot.getAdSlotId(), history);
        }
        return history;
    }

    // ------------------------------------------------------------------ playback side

    /**
     * Begins playback of the current segment, or resumes it after
     * rebuffering.
     */
    public void beginPlayback() {
        // While rebuffering, the state is left as is; the posted tasks hide the indicator and
        // resume.
        if (state == PlaybackState.BUFFERING) {
            post(new HideBufferingOnPlaybackTask(this));
            post(new ResumeAfterBufferingTask(this));
            return;
        }
        if (currentSegment == null) {
            return;
        }
        Log.log("Begin playback: " + currentSegment, 300);
        setPlaybackState(PlaybackState.PLAYING);
        enableChunks();
        StreamingEventListener listener = getPlaybackListener();
        if (listener != null) {
            listener.onSegmentStarting();
        }
        post(new HideBufferingOnPlaybackTask(this));
        post(new BeginPlaybackTask(this, currentSegment.getStream().getResolutionHeight()));
    }

    public void schedule(long delay, TaskAction action) {
        getEventBus().schedule(delay, action);
    }

    public void cancel(TaskAction action) {
        getEventBus().cancel(action);
    }

    /**
     * A play item was reached: the chunks before it are played, so they are
     * disabled and deleted, which frees room for the download.
     */
    public void onPlayItemReached(int playItem) {
        int first = currentSegment.getStartOrder();
        // Disables orders from the segment start up to, but not including, the reached item. Start
        // 10 and item 3 disable 10, 11 and 12.
        for (int order = first; order < first + playItem; order++) {
            chunkManager.disableChunk(order);
        }
    }

    public void enableDownloadedChunks() {
        enableChunks();
    }

    public int getEnabledChunkCount() {
        return chunkManager.countEnabled();
    }

    /**
     * Few chunks are left enabled: rebuffer unless the rest of the segment is
     * enabled already.
     */
    public void onFewChunksLeft() {
        enableChunks();
        // Rebuffers only when enabled chunks have fallen to the start threshold and the segment's
        // last chunk is not enabled yet. If it is, the segment plays out without pausing.
        if (chunkManager.countEnabled() <= StreamConfig.ensureLoaded().getBufferStartNumChunks()
                && !isSegmentEnabled()) {
            startBuffering(new ShowBufferingDuringPlaybackTask(this));
        }
    }

    /**
     * The player starved of data.
     */
    public void onDataStarved(int playItem) {
        // Every starvation is counted for stats, even while already rebuffering, when
        // startBuffering does nothing.
        dataStarvedCount++;
        startBuffering(new ShowBufferingTask(this));
    }

    public void onPlayerReady() {
        Log.log("Player ready", 400);
    }

    /**
     * The media started playing.
     */
    public void onMediaStarted() {
        StreamingEventListener listener = getPlaybackListener();
        if (listener != null) {
            // onPlaybackStarted goes out only for the first media start; onSegmentStarted goes out
            // for each.
            if (!playbackStarted) {
                listener.onPlaybackStarted();
            }
            listener.onSegmentStarted();
        }
        playbackStarted = true;
    }

    /**
     * The segment ended at the media time given.
     */
    public void onContentEnd(boolean fastForward, long pts) {
        // End events are ignored once the segment has ended. This covers the engine's own end
        // after skipSegment already called this, so stats are reported once.
        if (state != PlaybackState.PLAYING && state != PlaybackState.BUFFERING) {
            return;
        }
        Log.log("Segment ended: " + currentSegment, 300);
        setPlaybackState(PlaybackState.WAITING);
        getEventBus().cancel(engine);
        reportStats();
        post(new HideBufferingTask(this));
        post(new SegmentEndedNotifier(this, pts));
    }

    /**
     * After a segment ended: its chunks are disabled and deleted, and the next
     * segment plays; when there is none and nothing more downloads, playback
     * has ended.
     */
    void stopIfQueueEmpty() {
        // Chunks of the finished segment are cleared before the next segment enables its own. With
        // nothing queued but more still downloading, the current segment is cleared so
        // notifySegmentStarted picks up the next one.
        chunkManager.disableAllChunks();
        if (!playbackQueue.isEmpty()) {
            currentSegment = playbackQueue.dequeue();
            engine.setSegment(currentSegment);
            beginSegment();
        } else if (!downloadDone) {
            currentSegment = null;
        } else {
            endPlayback();
        }
    }

    public void release() {
        // Unlike stopPlayback, release also deletes the chunks and saves the rate metrics. It
        // drops the downloader so a second release skips it.
        if (downloader != null) {
            downloader.stop();
            downloader = null;
        }
        engine.stop();
        getEventBus().cancel(engine);
        chunkManager.disableAndDeleteAllChunks();
        saveMetrics();
        setPlaybackState(PlaybackState.ENDED);
    }

    void stopPlayback() {
        // ENDED is set first, so progress and completion callbacks that arrive during the stop
        // match no state branch.
        setPlaybackState(PlaybackState.ENDED);
        if (downloader != null) {
            downloader.stop();
        }
        engine.stop();
        getEventBus().cancel(engine);
    }

    void saveMetrics() {
        context.saveRateMetrics(context.getRateMetrics());
    }

    protected void recordReadRate(long readRate) {
        context.getRateMetrics().addReadRate(readRate);
        Log.log("Read rate: " + readRate + " bytes/second, average " + getReadRate(), 300);
    }

    protected void recordWriteRate(long writeRate) {
        context.getRateMetrics().addWriteRate(writeRate);
        Log.log("Write rate: " + writeRate + " bytes/second, average " + getWriteRate(), 300);
    }

    /**
     * Records the rates that the download of a chunk measured.
     */
    protected abstract void applyTimings(ChunkStats stats);

    /**
     * @return the seconds of the segment that remain
     */
    public abstract long getSecondsRemaining();

    /**
     * @return the number of bytes downloaded
     */
    public abstract long getBytesDownloaded();

    PlayerScreen getEventBus() {
        return context.getScreen();
    }

    ContentFactory getDownloadSource() {
        return context.getContentFactory();
    }

    public void post(Task task) {
        getEventBus().postMessage(task);
    }

    public StreamingSegment getCurrentSegment() {
        return currentSegment;
    }

    public DownloadControl getEngine() {
        return engine;
    }

    // ------------------------------------------------------------------ trick play

    public void skipNext() {
        taskSource.getTrickPlayControl(this).skipNext();
    }

    public void skipToNext() {
        skipNext();
    }

    public void stop() {
        stopPlayback();
    }

    public void pause() {
        engine.pause();
    }

    /**
     * Ends the segment playing, as skipped; its download stops too.
     */
    public void skipSegment(boolean skip) {
        skipped = skip;
        // Only a playing or rebuffering segment is ended; otherwise the flag is just stored.
        if (skip && isPlaying()) {
            currentSegment.setDone(true);
            engine.stop();
            onContentEnd(false, engine.getMediaTimeNanos());
        }
    }

    public void setSkipped(boolean muted) {
        skipped = muted;
    }

    public void pauseDownload() {
        downloader.pause();
    }

    public void prepare() {
        // Clears queued segments and enabled chunks and waits in WAITING. The next
        // notifySegmentStarted then becomes current and starts buffering.
        engine.stop();
        chunkManager.disableAllChunks();
        playbackQueue.clear();
        currentSegment = null;
        setPlaybackState(PlaybackState.WAITING);
    }

    public void resumeDownload() {
        downloader.resume();
    }

    public boolean selectResolution(String partial, int index) {
        return false;
    }

    public boolean selectStream(StreamInfo info) {
        return false;
    }

    public boolean isBuffering() {
        return state == PlaybackState.BUFFERING || state == PlaybackState.BUFFERING_BEFORE_PLAYBACK;
    }

    public boolean hasQueuedSegments() {
        return !playbackQueue.isEmpty();
    }

    public boolean isStarted() {
        return state != PlaybackState.IDLE;
    }

    public boolean isBufferingBeforePlayback() {
        return state == PlaybackState.BUFFERING_BEFORE_PLAYBACK;
    }

    public boolean isPlaying() {
        return state == PlaybackState.PLAYING || state == PlaybackState.BUFFERING;
    }

    public boolean hasContent() {
        return currentSegment != null;
    }

    // ------------------------------------------------------------------ stats (MediaInfo)

    public String getFeedType() {
        return "Preroll";
    }

    public String getCookie() {
        return context.getSessionId();
    }

    public String getLanguage() {
        return context.getLocale();
    }

    public String getRegion() {
        return null;
    }

    public long getReadRate() {
        return context.getRateMetrics().getReadRate();
    }

    public long getWriteRate() {
        return context.getRateMetrics().getWriteRate();
    }

    public boolean isResumed() {
        return false;
    }

    public boolean isSegmented() {
        return false;
    }

    public boolean isLastSegment() {
        return false;
    }

    public ContentInfo getAdSlot() {
        return null;
    }

    public int getAdSequence() {
        return 0;
    }

    public int getGuideOffset() {
        return currentSegment != null ? currentSegment.getContent().getGuideOffset() : 0;
    }

    public int getStreamOffset() {
        return currentSegment != null && currentSegment.getStream() != null ? currentSegment.getStream().getStreamOffset() : 0;
    }

    public int getPercentViewed() {
        return engine.getPercentViewed();
    }

    public int getDataStarvedCount() {
        return dataStarvedCount;
    }

    public int getSceneSelectionCount() {
        return 0;
    }

    public int getChapterSkipCount() {
        return 0;
    }

    public int getTimeBarShownCount() {
        return 0;
    }

    public long getSecondsViewed() {
        // Nanoseconds to whole seconds: 2,500,000,000 gives 2.
        return engine.getMediaTimeNanos() / 1000000000L;
    }

    public String getPlayerApp() {
        return null;
    }

    public String getFeedId() {
        return descriptor != null ? descriptor.getContentId() : null;
    }

    public String getGuideVersion() {
        return descriptor != null ? descriptor.getGuideVersion() : null;
    }

    public String getAudioLanguage() {
        return currentSegment != null && currentSegment.getStream() != null ? currentSegment.getStream().getAudioLanguage() : null;
    }

    public String getSubtitleLanguage() {
        return currentSegment != null && currentSegment.getStream() != null ? currentSegment.getStream().getSubtitleLanguage() : null;
    }

    // ------------------------------------------------------------------ private

    private void beginSegment() {
        setPlaybackState(PlaybackState.BUFFERING_BEFORE_PLAYBACK);
        // Each segment may post its ready message once.
        readyPosted = false;
        checkReady();
    }

    private void checkReady() {
        enableChunks();
        int needed = StreamConfig.ensureLoaded().getBufferStartNumChunks();
        // Ready when the start threshold of chunks is enabled, or when the whole segment is
        // enabled because it is shorter than that.
        if (!readyPosted && (chunkManager.countEnabled() >= needed || isSegmentEnabled())) {
            readyPosted = true;
            post(new ReadyForPlaybackMessage(this, context.getBufferSequence()));
        }
    }

    /**
     * Requires a current segment. clampToEnd(Integer.MAX_VALUE) serves as the segment's last
     * order. With none enabled, the range from the segment's start is enabled; otherwise the next
     * chunks are enabled up to that order.
     */
    private void enableChunks() {
        String id = currentSegment.getStreamName();
        int last = currentSegment.clampToEnd(Integer.MAX_VALUE);
        if (chunkManager.countEnabled() == 0) {
            chunkManager.enableChunkRange(id, currentSegment.getStartOrder(), last);
        } else {
            chunkManager.enableNextChunks(id, last);
        }
    }

    private boolean isSegmentEnabled() {
        Chunk last = chunkManager.getCurrentChunk();
        // The count is checked first so getCurrentChunk is read only when some chunk is enabled.
        return chunkManager.countEnabled() > 0 && last.getId().equalsIgnoreCase(currentSegment.getStreamName())
                && last.getIndex() >= currentSegment.clampToEnd(Integer.MAX_VALUE);
    }

    private boolean hasEnoughBuffered() {
        String id = currentSegment.getStreamName();
        return chunkManager.hasChunksBuffered(id, StreamConfig.ensureLoaded().getBufferNumChunksToBuffer())
                || chunkManager.isChunkDownloaded(id, currentSegment.clampToEnd(Integer.MAX_VALUE));
    }

    private void startBuffering(Task show) {
        // Only PLAYING can start rebuffering, so repeated calls don't pause or show the indicator
        // twice.
        if (state != PlaybackState.PLAYING) {
            return;
        }
        Log.log("Rebuffering", 300);
        setPlaybackState(PlaybackState.BUFFERING);
        engine.pause();
        post(show);
    }

    private void reportStats() {
        // A failing stats listener is only logged, so the segment-end steps after it still run.
        try {
            if (statsListener != null) {
                statsListener.onEvent(this, false, -1, null);
            }
        } catch (Throwable t) {
            Log.logThrowable(t);
        }
    }

    private void endPlayback() {
        Log.log("Playback ended", 300);
        setPlaybackState(PlaybackState.ENDED);
        StreamingEventListener listener = getPlaybackListener();
        if (listener != null) {
            listener.onPlaybackEnded();
        }
    }
}
