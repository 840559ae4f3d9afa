package unnamed;

public interface HandleFactory {
	
	GuideXmlHandler3 createSegmentRequest(String url, ContentDescriptor list,
		long segment, long fragment, XmlHandler handle,
		ElementList content);

	GuideXmlHandler3 createStreamRequest(String url, ContentDescriptor list,
		long fragment, long length, XmlHandler handle, ElementList content);

}
