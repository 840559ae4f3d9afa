package unnamed;

public interface HandleFactory {
	
	GuideXmlHandler3 createSegmentRequest(String url, ContentDescriptor list,
		long segment, long fragment, DownloadRequest handle,
		ElementList content);

	GuideXmlHandler3 createStreamRequest(String url, ContentDescriptor list,
		long fragment, long length, DownloadRequest handle, ElementList content);

}
