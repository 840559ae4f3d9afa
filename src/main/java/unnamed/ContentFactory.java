package unnamed;

/**
 * Builds the server requests for guides, pre-roll and ad playback. Read and write rates go with
 * every call.
 */
public interface ContentFactory {

	DownloadRequest createRequest(ContentDescriptor feed, GuideSource content, DownloadOptions options, long readRate, long writeRate, String locale, String playerVersion);
	
	/**
	 * Same as the first createRequest, with a maxFeeds limit added.
	 */
	DownloadRequest createRequest(ContentDescriptor feed, GuideSource content, DownloadOptions options, long readRate, long writeRate, String locale, String playerVersion, int maxFeeds);
	 
	StreamStatus requestAbortCheck(String cookie, String contentId, String guideVersion, int guideOffset, int streamOffset, long readRate, long writeRate, long bytesRead, long remainingSecs);
	
	/**
	 * skip carries whether the segment that was playing got skipped.
	 */
	AdSlotGuide requestNextPreroll(String cookie, ContentDescriptor feed, long readRate, long writeRate, DownloadRequest lastGuide, ElementList previousGuides, boolean skip, boolean resend);
	
	TrackSource requestAdGuide(ContentInfo entry);
	
	NextAdParser createPlayback(String cookie, TrackSource feed, long readRate, long writeRate, DownloadRequest lastGuide, ElementList previousGuides);
	
	NextAdParser createSegmentPlayback(String cookie, TrackSource feed, long readRate, long writeRate, DownloadRequest lastGuide, ElementList previousGuides);	 
}
