package unnamed;

public interface HandleFactory {
	
	GuideXmlHandler3 createSegmentRequest(String sessionId, ContentDescriptor feed,
		long readRate, long writeRate, DownloadRequest position,
		ElementList previousGuides);

	GuideXmlHandler3 createStreamRequest(String sessionId, ContentDescriptor feed,
		long readRate, long writeRate, DownloadRequest position, ElementList previousGuides);

}
