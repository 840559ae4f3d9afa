package unnamed;

public interface DownloadControl extends TaskAction, PlaybackControls2 {

    public void setReadRate(long readRate);

    public void setRange(DownloadRequest2 info);

    public void startDownload();

    public boolean isComplete();

    public int getOrder();

    public long getStartTime();

    public long getEndTime();

}
