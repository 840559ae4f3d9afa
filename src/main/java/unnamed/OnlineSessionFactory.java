package unnamed;

/**
 The service-to-request mapper for the online version of the player.
 */
public class OnlineSessionFactory extends DefaultFactory {
    private AbortCheckRequest abortCheckRequest;
    private FeedRequestBuilder nextPrerollRequest;

    public OnlineSessionFactory(String endpoint, Config config) {
        super(endpoint, config);
        // Created after the superclass constructor has run, with the same endpoint and config as
        // the default builders.
        abortCheckRequest = new AbortCheckRequest(endpoint, config);
        nextPrerollRequest = new FeedRequestBuilder(endpoint, config);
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
    public StreamStatus requestAbortCheck(String authCode, String contentId,
                                      String guideVersion, int guideOffset, int streamOffset,
                                      long readRate, long writeRate, long bytesRead, long remainingSecs) {
        // Replaces the superclass version, which always throws. Every call reuses this one request
        // object.
        return abortCheckRequest.send(authCode, contentId, guideVersion, guideOffset, streamOffset, readRate, writeRate, bytesRead, remainingSecs);
    }

    public AdSlotGuide requestNextPreroll(String studioCookie, ContentDescriptor feed,
                                    long readRate, long writeRate,
                                    DownloadRequest lastGuide, ElementList previousGuides, boolean skip, boolean resend) {
        // Replaces the throwing superclass version. The first argument is passed on as the studio
        // cookie.
        return nextPrerollRequest.requestNextPreroll(studioCookie, feed, readRate, writeRate, lastGuide, previousGuides, skip, resend);
    }
}
