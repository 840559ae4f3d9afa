package unnamed;

/**
 * Builds NextAdParser requests from the session, feed, read and write rates, position and earlier
 * guides.
 */
public interface HandleFactory {
	
	NextAdParser createSegmentRequest(String sessionId, ContentDescriptor feed,
		long readRate, long writeRate, DownloadRequest position,
		ElementList previousGuides);

	NextAdParser createStreamRequest(String sessionId, ContentDescriptor feed,
		long readRate, long writeRate, DownloadRequest position, ElementList previousGuides);

}
