package unnamed;

/**
 * Hears the progress of a download task.
 */
public interface RequestQueue {
    /** A content segment starts downloading; its chunk orders are set. */
    void notifySegmentStarted(StreamingSegment segment);

    /** A chunk starts downloading (download thread). */
    void notifyChunkStarted(Chunk chunk);

    /** A chunk is downloaded into its temporary file. */
    void notifyChunkCompleted(Chunk chunk, ChunkStats stats);

    /** Bytes of a chunk were written (writer thread). */
    void notifyProgress(int order, long bytesWritten);

    /** A chunk could not be downloaded. */
    void reportError(int order, Throwable error);
}
