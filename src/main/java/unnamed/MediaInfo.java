package unnamed;

public interface MediaInfo {
	
	String getTitle();
	
	String getSubtitle();
	
	String getLanguage();
	
	String getRegion();
	
	long getStartOffset();
	
	long getEndOffset();
	
	boolean isSecure();
	
	boolean isEncrypted();
	
	boolean isLive();
	
	ContentInfo getContentType();
		
	int getWidth();

	int getHeight();

	int getBitrate();

	int getChannels();

	int getSampleRate();

	int getFrameRate();
	
	int getTrackCount();
	
	int getStreamCount();
	
	long getTimestamp();
	
	String getUrl();
	
	String getPath();
	
	String getHost();
	
	String getQuery();
	
	String getFragment();
	
	int getIndex();

}
