/*
 * Holds one chunk's metadata as plain mutable state: a builder fills it through the setters, and
 * readers use the getters declared by Chunk, with no validation or derived values in between.
 * Several Chunk-facing getters read fields stored under other names, so the values given as order,
 * name and uri come back as the index, id and URL.
 */
package unnamed;

import java.io.File;

/**
 * Default implementation of Chunk.
 */
public class ChunkInfo implements Chunk
{
    private int streamOffset;
    private int order;
    private float videoDuration;
    private long paddingMapSize;
    private long size;
    private long fullSize;
    private long startTime;
    private String name;
    private String path;
    private String uri;
    private String paddingMapUrl;
    private File file;
    /** True when downloaded. */
    private boolean downloaded;

    /**
     * Returns the value given to setOrder; StreamTrack compares this against requested chunk
     * indexes to find the last chunk, so it must be set before the chunk is added there.
     */
    public int getIndex()
    {
        return order;
    }

    public long getPaddingMapSize()
    {
        return paddingMapSize;
    }

    public long getSize()
    {
        return size;
    }

    public long getFullSize()
    {
        return fullSize;
    }

    public long getStartTime()
    {
        return startTime;
    }

    /**
     * Returns the value given to setName.
     */
    public String getId()
    {
        return name;
    }

    public String getPath()
    {
        return path;
    }

    public String getPaddingMapUrl()
    {
        return paddingMapUrl;
    }

    /**
     * Returns the value given to setUri.
     */
    public String getUrl()
    {
        return uri;
    }

    public File getFile()
    {
        return file;
    }

    public void setFile(File file)
    {
        this.file = file;
    }

    public boolean isDownloaded()
    {
        return downloaded;
    }

    public void setStreamOffset(int streamOffset)
    {
        this.streamOffset = streamOffset;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public void setPaddingMapSize(long paddingMapSize)
    {
        this.paddingMapSize = paddingMapSize;
    }

    public void setSize(long size)
    {
        this.size = size;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public void setVideoDuration(float videoDuration)
    {
        this.videoDuration = videoDuration;
    }

    public void setUri(String uri)
    {
        this.uri = uri;
    }

    public void setPaddingMapUrl(String paddingMapUrl)
    {
        this.paddingMapUrl = paddingMapUrl;
    }

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    public void setFullSize(long fullSize)
    {
        this.fullSize = fullSize;
    }
}
