/*
 * Downloads a segment's media chunks one at a time into temporary files under an output directory,
 * and reports progress through the session. start installs a stream index and then runs
 * downloadChunks. That method finds the first chunk and the end order, sizes the session's chunk
 * list, and loops over chunks. For each chunk a reader fills a TripleBuffer while a
 * ChunkWriteThread writes it to disk. Subclasses decide through shouldStore, buildResult and
 * handleResult what to keep from each chunk's stats. cancel and the download loop share the
 * volatile cancelled and writer fields, and notifications stop once cancelled or interrupted.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;

public abstract class AbstractDownloadTask extends BaseTask implements RequestQueue, MediaListener {

    /**
     * Gives the request queue and chunk list, and receives every posted event.
     */
    private SegmentController session;

    private StreamingSegment range;
    /**
     * Read from the session once, in the constructor.
     */
    private RequestQueue listener;
    private ContentFactory source;
    private File outputDir;

    /**
     * Order of the next chunk to fetch; reset to the first chunk's index by downloadChunks and
     * advanced only after a chunk downloads successfully.
     */
    private int currentOrder = 1;
    /**
     * Volatile because cancel may set it from another thread while isStopped reads it on the
     * download thread.
     */
    private volatile boolean cancelled = false;
    /**
     * The writer of the chunk in progress; downloadChunk sets and clears it, and cancel reads it
     * to interrupt that writer.
     */
    private volatile ChunkWriteThread writer;


    public AbstractDownloadTask(SegmentController session, ContentFactory source, File outputDir, StreamingSegment range) {
        super();
        this.session = session;
        this.listener = session.getRequestQueue();
        this.source = source;
        this.outputDir = outputDir;
        this.range = range;
    }

    protected abstract boolean shouldStore(StreamInfo index, ChunkStats stats);
    protected abstract DownloadRequest buildResult(StreamInfo index, ChunkStats stats, boolean newFile);
    protected abstract void handleResult(DownloadRequest result);

    public void setRange(StreamingSegment range) {
        this.range = range;
    }

    public ContentFactory getSource() {
        return source;
    }

    /**
     * Falls back to DownloadOptions.DEFAULT when the range has no options; the range itself must
     * be set.
     */
    public DownloadOptions getContentType() {
        DownloadOptions options = getRange().getOptions();
        if (options != null) {
            return options;
        }
        return DownloadOptions.DEFAULT;
    }

    public StreamingSegment getRange() {
        return range;
    }

    public ContentDescriptor getServerInfo() {
        // Unlike getIndex, this tolerates a null range and returns null.
        return getRange() != null ? getRange().getDataSource() : null;
    }

    public StreamInfo getIndex() {
        return getRange().getStream();
    }

    @Override
    public void onTaskEnded(int state, Object result, Throwable error) {
        // Only state 3 posts an ErrorMessage carrying the error to the session; other states do
        // nothing.
        if (state == 3) {
            session.post(new ErrorMessage(this, session, error));
        }
    }

    @Override
    public void cancel() {
        try {
            // Set first so that isStopped suppresses further notifications while the writer shuts
            // down.
            cancelled = true;
            Log.logMessage("AbstractDownloadTask.cancel()", 400);
            // Copied to a local because downloadChunk's finally block may clear the field at the
            // same time.
            ChunkWriteThread writer = this.writer;
            if (writer != null) {
                Log.logMessage("Interrupting write thread", 400);
                writer.interrupt();
                // Waits at most 1.5 seconds, then carries on even if the writer is still running.
                writer.join(1500);
            }
        } catch (InterruptedException e) {
            // Restores the caller's interrupt flag, which join cleared.
            Thread.currentThread().interrupt();
        } catch(Throwable t) {
            Log.logThrowable(t);
        }
        this.writer = null;
    }


    @Override
    public abstract Object execute() throws IOException, ParseException, ContentException;

    public void start(StreamInfo newIndex) {
        updateIndex(newIndex);
        downloadChunks();
    }

    public void updateIndex(StreamInfo newIndex) {
        StreamInfo oldIndex = getIndex();
        getRange().setStream(newIndex);
        if (oldIndex != null) {
            getIndex().getStreamAt(currentOrder);
        }
    }

    public void downloadChunks() {
        try {
            long startTime = getRange().getStartTime();
            long endTime = getRange().getEndTime();

            Log.logMessage("startTimeNanos: " + startTime, 400);
            Log.logMessage("endTimeNanos: " + endTime, 400);

            ChunkTable firstStream = getIndex().getStreamAtTime(startTime);
            if (firstStream == null) {
                throw new Exception("No chunks found for start time: " + startTime);
            }
            Chunk firstChunk = firstStream.getChunkAtTime(startTime);
            if (firstChunk == null) {
                throw new Exception("Failed to find chunk for start time: " + startTime);
            }

            // -1 stands for no end order; it stays -1 when endTime is -1 or nothing is found at
            // the extended time.
            int endOrder = -1;
            if (endTime != -1) {
                // Looks one second (1,000,000,000 ns) past the end time, e.g. endTime
                // 5,000,000,000 is looked up at 6,000,000,000; the int product fits in an int
                // before widening to long.
                long endTimeInc = 1000000 * 1000 + endTime;
                ChunkTable lastStream = getIndex().getStreamAtTime(endTimeInc);
                if (lastStream != null) {
                    Chunk lastChunk = lastStream.getChunkAtTime(endTimeInc);
                    if (lastChunk != null) {
                        endOrder = lastChunk.getIndex();
                    }
                }
            }

            // Fetched once from the first chunk and passed to every chunk's reader.
            byte[] header = HeaderFetcher.fetchHeader(firstChunk);

            currentOrder = firstChunk.getIndex();

            Log.logMessage("Start Order: " + currentOrder, 400);
            Log.logMessage("End Order: " + endOrder, 400);

            BlockingChunkList chunkList = session.getChunkList();
            // set the max count
            int maxChunks = Math.min(20,getIndex().getMaxChunks());
            chunkList.initMaxChunks(
                    maxChunks, getIndex().getFirstChunk().getFullSize());

            getRange().setStartOrder(currentOrder);
            getRange().setEndOrder(endOrder);
            // notify the listener of the settings change.
            notifySegmentStarted(getRange());

            // The loop also ends when a segment is skipped or when a chunk fails and returns null
            // stats.
            while (!isInterrupted() && !isPastEnd(currentOrder)) {
                // check to see if the download segment was skipped.
                if (isSegmentSkipped()) {
                    Log.logMessage("current streaming segment was skipped. aborting download.", 400);
                    return;
                }

                // Called before every download, so the chunk list configured above can hold the
                // loop back.
                chunkList.waitForSpace();
                // download the chunk specified by currentOrder to its own temporary file
                Chunk chunk = getIndex().getChunkAt(currentOrder);
                File tempFile = createTempFile(chunk);
                chunk.setFile(tempFile);
                // notify the listener the chunk is ready.
                notifyChunkStarted(chunk);
                // wait for chunk to complete.
                ChunkStats stats = downloadChunk(chunk, header);
                // Null stats mean downloadChunk caught an interrupt or an error; breaking here
                // leaves currentOrder unchanged and the chunk is neither added nor committed.
                if (stats == null || isInterrupted()) {
                    break;
                }
                currentOrder++;
                // add the chunk information to the blocking chunk map
                chunkList.addChunk(chunk);
                notifyChunkCompleted(chunk, stats);
                commit(stats);
            }
        } catch (Throwable t) {
            // Rethrows the original throwable unwrapped, checked or not.
            throw sneakyThrow(t);
        }
    }

    protected boolean isInterrupted() {
        return Thread.currentThread().isInterrupted();
    }

    protected boolean isPastEnd(int newOrder) {
        return getRange().isPastEnd(newOrder);
    }

    protected boolean isSegmentSkipped() {
        return getRange().isDone();
    }

    protected ChunkStats downloadChunk(Chunk chunk, byte[] header) {
        // A new buffer for each chunk, filled by the reader and drained by the writer thread; its
        // slots are released on every exit path.
        TripleBuffer buffer = new TripleBuffer();

        try {
            Log.logMessage("***** Chunk " + chunk.getIndex() + " Download Started", 400);
            Log.logMessage("*** URL: " + chunk.getUrl(), 400);
            Log.logMessage("*** MTS: " + chunk.getPath(), 400);
            Log.logMessage("*** Temp Destination: " + chunk.getFile().getAbsolutePath(), 400);

            ChunkReader reader = ChunkFactory.createChunkReader(buffer, chunk, header);

            try {
                ChunkWriteThread writer = new ChunkWriteThread(chunk.getIndex(), buffer, chunk.getFile(), this);
                // Published so that cancel can interrupt this writer.
                this.writer = writer;

                try {
                    long startTime = System.currentTimeMillis();

                    // start the writer thread
                    writer.start();

                    // start the download.
                    reader.read();

                    // wait for writer to flush
                    if (writer != null) {
                        // Gives the writer up to 1.5 seconds to flush before stats are taken.
                        writer.join(1500);
                    }

                    long downloadTime = System.currentTimeMillis() - startTime;
                    Log.logMessage("Chunk "+ chunk.getIndex() + " padding process complete. " +
                            "Total download time: " + downloadTime, 400);

                    // check for NPE
                    long downloadBytes = reader != null ? reader.getBytesRead() : 0;
                    // A read time of zero or less becomes 15 ms to avoid dividing by zero, e.g.
                    // 30,000 bytes in 0 ms gives 30,000 × 1000 / 15 = 2,000,000.
                    long downloadTimeMs = reader!= null && reader.getReadTimeMillis() > 0L ? reader.getReadTimeMillis() : 15;
                    long writeBytesCompleted = writer != null ? writer.getBytesWritten() : 0;
                    long writeBytesTimeMs = writer!= null && writer.getWriteTimeMillis() > 0L ? writer.getWriteTimeMillis() : 15;

                    // Rates are bytes per second, derived from byte counts and millisecond times.
                    long downloadRate = downloadBytes * 1000 / downloadTimeMs;
                    long writeRate = writeBytesCompleted * 1000 / writeBytesTimeMs;

                    Log.logMessage("Read Stats: " + downloadBytes +
                            " Bytes Read in " + downloadTimeMs + " ms. Rate: " + downloadRate, 400);
                    Log.logMessage("Write Stats: " + writeBytesCompleted +
                            " Bytes Written in " + writeBytesTimeMs + " ms. Rate: " + writeRate, 400);

                    Log.logMessage("***** Chunk " + chunk.getIndex() +
                            " Download Complete. Read Rate: " + downloadRate +
                            " Write Rate: " + writeRate, 400);

                    // downloadTime is wall-clock time from the writer's start until after the
                    // join, covering both reading and writing.
                    return new ChunkStats(
                            downloadBytes, writeBytesCompleted, downloadRate, writeRate, downloadTime);
                } finally {
                    if (writer != null) {
                        // Stops and awaits the writer on every path, then clears the field so
                        // cancel does not act on a finished writer.
                        writer.interrupt();
                        writer.join(1500);
                        this.writer = null;
                    }
                }
            } finally {
                reader = null;
            }

        } catch (InterruptedException e) {
            // An interrupt deletes the partial temp file and returns null without reporting an
            // error.
            cleanupTempFile(chunk);
        } catch (Throwable t) {
            // Any other failure is posted as an error, unless the task is stopped, and the temp
            // file is kept.
            reportError(chunk.getIndex(), t);
        } finally {
            buffer.releaseSlots();
            buffer = null;
            Log.logMessage("***** Chunk " + chunk.getIndex() + " Download Ended. ", 400);
        }
        return null;
    }

    public File createTempFile(Chunk chunk) throws IOException {

        // Builds the target path from the manifest-supplied chunk path under outputDir.
        File file = new File(outputDir, chunk.getPath());
        // Rejects chunk paths that resolve outside the output directory; with a null outputDir,
        // the current working directory is the base.
        if (!isInside(outputDir != null ? outputDir : new File(""), file)) {
            throw new IOException("Chunk path outside output directory: " + chunk.getPath());
        }
        try {
            file.getParentFile().mkdirs();
            // Creates a uniquely named "str…mts" file in the chunk's parent directory rather than
            // at the chunk path itself.
            return File.createTempFile("str", ".mts", file.getParentFile());
        } catch (Exception ex) {
            throw ex;
        }
    }

    protected void commit(ChunkStats stats) {
        // Builds a result only when the subclass accepts the stats; a null result is skipped.
        if (shouldStore(getIndex(), stats)) {
            DownloadRequest result =
                    buildResult(getIndex(), stats, true);
            if (result != null) {
                handleResult(result);
            }
        }
    }

    private static boolean isInside(File base, File file) throws IOException {
        // Canonical paths resolve ".." segments and symbolic links before the comparison.
        String basePath = base.getCanonicalPath();
        // The trailing separator stops a sibling from matching: base /data/out gives prefix
        // "/data/out/", which rejects /data/outside/x; the base path itself also fails.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }

    private void cleanupTempFile(Chunk chunk) {
        Log.logMessage("Download thread is interrupted. Cleaning up temp file.", 400);
        // Deletes only when a file was assigned; the outcome is logged, not acted on.
        if (chunk.getFile() != null) {
            boolean deleted = chunk.getFile().delete();
            Log.logMessage("Deleting file: " + chunk.getFile().getName() + ", result = " + deleted, 400);
        }
    }

    /**
     * Segment-start, chunk-completed and error events are posted through the session, while
     * chunk-started and progress calls go straight to the listener on the current thread.
     */
    public void notifySegmentStarted(StreamingSegment info) {
        if (!isStopped()) {
            session.post(new StreamingSegmentListener(this, listener, info));
        }
    }
    public void notifyChunkStarted(Chunk chunk) {
        if (!isStopped()) {
            listener.notifyChunkStarted(chunk);
        }
    }

    public void notifyChunkCompleted(Chunk chunk, ChunkStats stats) {
        if (!isStopped()) {
            session.post(new ChunkCompletedEvent(this, listener, chunk, stats));
        }
    }

    public void notifyProgress(int order, long bytesWritten) {
        if (!isStopped()) {
            listener.notifyProgress(order, bytesWritten);
        }
    }

    public void reportError(int order, Throwable error) {
        if (!isStopped()) {
            session.post(new WriteChunkErrorTask(this, listener, order, error));
        }
    }

    /**
     * Stopped means cancelled, or the current thread is interrupted.
     */
    protected boolean isStopped() {
        return cancelled || isInterrupted();
    }

    protected SegmentController getSession() {
        return session;
    }

    // rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so no ClassCastException occurs and the throwable
        // propagates as thrown.
        throw (T) thrown;
    }

}
