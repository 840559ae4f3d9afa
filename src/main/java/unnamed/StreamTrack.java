package unnamed;

/**
 * Holds list of streams.
 */
public class StreamTrack implements StreamInfo
{
    /** All formats by their given order. */
    private ChunkTable chunkList;

    private int guideOffset;
    private int streamOffset;
    private int playlistId;
    private int userOps;
    private long durationNanos;
    private String basePath;
    private VideoResolution resolution;
    private String streamsLayout;
    private String maxDownloadDuration;
    private String audioLanguage;
    private String subtitleLanguage;

    public StreamTrack()
    {
        chunkList = new ChunkTable();
    }

    /**
     * Get the first chunk.
     * @return A Chunk.
     */
    public Chunk getFirstChunk()
    {
        // Any exception from the table turns into a null result.
        try
        {
            if (chunkList != null)
            {
                return chunkList.getFirstChunk();
            }

            getStreamAt(1);
            return chunkList.getFirstChunk();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Get the chunk at the given index or null.
     * @param index The index inside file.
     * @return A Chunk.
     */
    public Chunk getChunkAt(int index)
    {
        // What an unknown number gives depends on ChunkTable.getChunkByNumber.
        return chunkList != null ? chunkList.getChunkByNumber(index) : null;
    }

    /**
     * Get stream.
     * @return The list of formats that make up this stream.
     */
    public ChunkTable getStream()
    {
        return chunkList;
    }

    /**
     * Get the stream at the given index.
     * @param index The index inside the file.
     * @return The list of formats that make up this stream.
     */
    public ChunkTable getStreamAt(int index)
    {
        // The index is ignored; every index maps to the single table.
        return chunkList;
    }

    /**
     * Get the stream at the given time code.
     * @param time The time in nanoseconds.
     * @return The list of formats that make up this stream.
     */
    public ChunkTable getStreamAtTime(long time)
    {
        // The time is ignored; every time maps to the single table.
        return chunkList;
    }

    /**
     * Get if the given chunk index lies past the last chunk.
     * @param chunkIndex The given chunk index.
     * @return True when there is no last chunk or it is before the given one.
     */
    public boolean isPastLastChunk(int chunkIndex)
    {
        // An empty table counts as past the end. Example: with last index 5, chunk 6 gives true
        // and chunk 5 gives false.
        Chunk lastChunk = chunkList.getLastChunk();
        if (lastChunk == null)
        {
            return true;
        }

        boolean result = lastChunk.getIndex() < chunkIndex;
        Log.log("isPastLastChunk: last chunk order = " + lastChunk.getIndex() + " current chunk order = " + chunkIndex + ", result = " + result, 400);
        return result;
    }

    /**
     * Get a chunk index to wait for: the given index, capped by the index of the last chunk.
     * @param chunkIndex The given chunk index.
     * @return The chunk index to wait.
     */
    public int clampToLastChunk(int chunkIndex)
    {
        // Example: with last index 5, chunk 8 becomes 5 and chunk 3 stays 3. With an empty table
        // the index is returned unchanged.
        Chunk lastChunk = chunkList.getLastChunk();
        if (lastChunk == null)
        {
            return chunkIndex;
        }

        return Math.min(chunkIndex, lastChunk.getIndex());
    }

    /**
     * Get the loop duration of the stream.
     * @return Always -1 here.
     */
    public long getLoopDurationNanos()
    {
        return -1;
    }

    public int getLoopPlayItem()
    {
        return -1;
    }

    /**
     * Get the guide offset of the stream's module.
     * @return The guide offset.
     */
    public int getGuideOffset()
    {
        return guideOffset;
    }

    /**
     * Get the offset of the stream.
     * @return The stream offset.
     */
    public int getStreamOffset()
    {
        return streamOffset;
    }

    /**
     * Get the playlist of the stream.
     * @return The playlist id.
     */
    public int getPlaylistId()
    {
        return playlistId;
    }

    /**
     * Get the height of the stream's resolution.
     * @return The height.
     */
    public int getResolutionHeight()
    {
        // Returns -1 when no resolution is set.
        return getResolution() != null ? getResolution().getHeight() : -1;
    }

    public int getMaxChunks()
    {
        // With no configured duration, only the limit computed from the first chunk applies.
        if (maxDownloadDuration == null)
        {
            return PathResolver.computeMaxChunks(getFirstChunk());
        }

        // "unlimited" is matched case-insensitively and becomes Integer.MAX_VALUE, so the computed
        // limit wins. Other text is parsed with 0 as the default. Example: "30" against a computed
        // 12 gives 12.
        int maxChunks = maxDownloadDuration.equalsIgnoreCase("unlimited") ? Integer.MAX_VALUE : DiscUtils.parseInt(maxDownloadDuration, 0);
        return Math.min(maxChunks, PathResolver.computeMaxChunks(getFirstChunk()));
    }

    public long getDurationNanos()
    {
        return durationNanos;
    }

    public String getBasePath()
    {
        return basePath;
    }

    public VideoResolution getResolution()
    {
        return resolution;
    }

    public String getAudioLanguage()
    {
        return audioLanguage;
    }

    public String getSubtitleLanguage()
    {
        return subtitleLanguage;
    }

    public void setGuideOffset(int guideOffset)
    {
        this.guideOffset = guideOffset;
    }

    public void setStreamOffset(int streamOffset)
    {
        this.streamOffset = streamOffset;
    }

    public void setPlaylistId(int playlistId)
    {
        this.playlistId = playlistId;
    }

    public void setUserOps(int userOps)
    {
        this.userOps = userOps;
    }

    public void setDurationNanos(long durationNanos)
    {
        this.durationNanos = durationNanos;
    }

    public void setResolution(VideoResolution resolution)
    {
        this.resolution = resolution;
    }

    public void setStreamsLayout(String streamsLayout)
    {
        this.streamsLayout = streamsLayout;
    }

    public void setMaxDownloadDuration(String maxDownloadDuration)
    {
        this.maxDownloadDuration = maxDownloadDuration;
    }

    public void setAudioLanguage(String audioLanguage)
    {
        this.audioLanguage = audioLanguage;
    }

    public void setSubtitleLanguage(String subtitleLanguage)
    {
        this.subtitleLanguage = subtitleLanguage;
    }

    public void addChunk(Chunk chunk)
    {
        // Chunks are dropped without notice when there is no table.
        if (chunkList != null)
        {
            chunkList.addChunk(chunk);
        }
    }

    public void setBasePath(String basePath)
    {
        this.basePath = basePath;
    }

    public String toString()
    {
        return getClass().getName() + "[" + describe() + "]";
    }

    /**
     * Get a description string for this object - used by default toString method to list the object contents.
     * @return The description.
     */
    public String describe()
    {
        StringBuffer result = new StringBuffer(100);
        result.append("streamOffset=").append(getStreamOffset());
        result.append(",resolution=").append(getResolution());
        return result.toString();
    }

    /**
     * Ordering uses streamOffset alone, so tracks with equal offsets compare as 0 whatever their
     * other fields. The argument must be a StreamInfo or the cast throws. Comparing instead of
     * subtracting avoids int overflow.
     */
    public int compareTo(Object object)
    {
        StreamInfo other = (StreamInfo) object;
        if (streamOffset == other.getStreamOffset())
        {
            return 0;
        }

        return streamOffset > other.getStreamOffset() ? 1 : -1;
    }
}
