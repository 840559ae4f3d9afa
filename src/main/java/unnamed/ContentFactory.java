package unnamed;

public interface ContentFactory {

	DownloadRequest createRequest(ContentDescriptor feed, GuideSource content, DownloadOptions options, long postTune, long tsbGap, String trackSelectionRule, String categorySelectionRule);
	
	DownloadRequest createRequest(ContentDescriptor feed, GuideSource content, DownloadOptions options, long postTune, long tsbGap, String trackSelectionRule, String categorySelectionRule, int playbackStartIndex);
	 
	StreamStatus createSession(String connectionId, String loggingPrefix, String url, int priority, int category, long tsbStart, long tsbDuration, long liveStartPts, long pauseStartPts);
	
	AdSlotGuide createStream(String streamLayout, ContentDescriptor feed, long postTune, long tsbGap, DownloadRequest queue, ElementList selectedItems, boolean cacheInMemory, boolean cacheOnDisk);
	
	TrackSource createInfo(ContentInfo entry);
	
	GuideXmlHandler3 createPlayback(String loggingPrefix, TrackSource item, long postTune, long tsbGap, DownloadRequest queue, ElementList contentQueue);
	
	GuideXmlHandler3 createSegmentPlayback(String loggingPrefix, TrackSource info, long postTune, long tsbGap, DownloadRequest queue, ElementList contentQueue);	 
}
