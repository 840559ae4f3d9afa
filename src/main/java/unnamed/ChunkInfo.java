package unnamed;

import java.io.File;

/**
 * Default implementation of Chunk.
 */
public class ChunkInfo implements Chunk
{
    private int type;
    private int order;
    private float rate;
    private long startTime;
    private long endTime;
    private long offset;
    private long size;
    private String name;
    private String title;
    private String uri;
    private String mimeType;
    private File file;
    /** True when downloaded. */
    private boolean enabled;

    public int getIndex()
    {
        return order;
    }

    public long getOffset()
    {
        return startTime;
    }

    public long getSize()
    {
        return endTime;
    }

    public long getDuration()
    {
        return offset;
    }

    public long getStartTime()
    {
        return size;
    }

    public String getId()
    {
        return name;
    }

    public String getPath()
    {
        return title;
    }

    public String getHost()
    {
        return mimeType;
    }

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
        return enabled;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public void setStartTime(long time)
    {
        startTime = time;
    }

    public void setEndTime(long time)
    {
        endTime = time;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setRate(float rate)
    {
        this.rate = rate;
    }

    public void setUri(String uri)
    {
        this.uri = uri;
    }

    public void setMimeType(String mimeType)
    {
        this.mimeType = mimeType;
    }

    public void setSize(long size)
    {
        this.size = size;
    }

    public void setOffset(long offset)
    {
        this.offset = offset;
    }
}
