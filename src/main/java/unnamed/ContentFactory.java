package unnamed;

public interface ContentFactory {

	DownloadRequest createRequest(ContentDescriptor feed, GuideSource content, DownloadOptions options, long readRate, long writeRate, String locale, String playerVersion);
	
	DownloadRequest createRequest(ContentDescriptor feed, GuideSource content, DownloadOptions options, long readRate, long writeRate, String locale, String playerVersion, int maxFeeds);
	 
	StreamStatus createSession(String cookie, String contentId, String guideVersion, int guideOffset, int streamOffset, long readRate, long writeRate, long bytesRead, long remainingSecs);
	
	AdSlotGuide createStream(String cookie, ContentDescriptor feed, long readRate, long writeRate, DownloadRequest lastGuide, ElementList previousGuides, boolean skip, boolean resend);
	
	TrackSource createInfo(ContentInfo entry);
	
	GuideXmlHandler3 createPlayback(String cookie, TrackSource feed, long readRate, long writeRate, DownloadRequest lastGuide, ElementList previousGuides);
	
	GuideXmlHandler3 createSegmentPlayback(String cookie, TrackSource feed, long readRate, long writeRate, DownloadRequest lastGuide, ElementList previousGuides);	 
}
