package unnamed;

/**
 The service-to-request mapper for the online version of the player.
 */
public class OnlineSessionFactory extends DefaultFactory {
    private AbortCheckRequest feedGateway;
    private FeedRequestBuilder prerollGateway;

    public OnlineSessionFactory(String f, Config c) {
        super(f, c);
        feedGateway = new AbortCheckRequest(f, c);
        prerollGateway = new FeedRequestBuilder(f, c);
    }

    /**
     Send a check-abort request with the current metrics.
     @param authCode sent as the Studio-Cookie header.
     @param contentId the feed id.
     @param guideVersion the guide version.
     @param guideOffset the guide offset.
     @param streamOffset the stream offset.
     @param readRate the read rate.
     @param writeRate the write rate.
     @param bytesRead the number of bytes read.
     @param remainingSecs the remaining seconds.
     @return the parsed result.
     */
    public StreamStatus createSession(String authCode, String contentId,
                                      String guideVersion, int guideOffset, int streamOffset,
                                      long readRate, long writeRate, long bytesRead, long remainingSecs) {
        return feedGateway.send(authCode, contentId, guideVersion, guideOffset, streamOffset, readRate, writeRate, bytesRead, remainingSecs);
    }

    public AdSlotGuide createStream(String studioCookie, ContentDescriptor content,
                                    long broadcastStart, long broadcastEnd,
                                    DownloadRequest source, ElementList elementList, boolean overrideHd, boolean resolveBySpec) {
        return prerollGateway.initialize(studioCookie, content, broadcastStart, broadcastEnd, source, elementList, overrideHd, resolveBySpec);
    }
}
