package unnamed;

/**
 * What the download of one chunk measured.
 */
public class ChunkStats {
    private final long bytesRead;
    private final long bytesWritten;
    private final long readRate;
    private final long writeRate;
    private final long downloadTime;

    /**
     * Values are kept as given: rates in bytes/second and the time in ms, as the getters state.
     */
    public ChunkStats(long bytesRead, long bytesWritten, long readRate, long writeRate, long downloadTime) {
        this.bytesRead = bytesRead;
        this.bytesWritten = bytesWritten;
        this.readRate = readRate;
        this.writeRate = writeRate;
        this.downloadTime = downloadTime;
    }

    public long getBytesRead() {
        return bytesRead;
    }

    public long getBytesWritten() {
        return bytesWritten;
    }

    /** @return the download time in ms */
    public long getDownloadTime() {
        return downloadTime;
    }

    /** @return the read rate in bytes/second */
    public long getReadRate() {
        return readRate;
    }

    /** @return the write rate in bytes/second */
    public long getWriteRate() {
        return writeRate;
    }
}
