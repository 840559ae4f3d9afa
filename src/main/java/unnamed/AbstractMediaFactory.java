package unnamed;

/**
 Base factory that creates the request builders from the feed endpoint and the configuration,
 and delegates to them.
 */
public abstract class AbstractMediaFactory implements ContentFactory {
    protected RequestFactory sessionFactory;
    protected HandleFactory gateway;
    protected TrackFactory feedFactory;
    protected AdSlotFactory prerollFactory;

    /**
     @param endpoint Feed service endpoint.
     @param config Configuration.
     */
    public AbstractMediaFactory(String endpoint, Config config) {
        // The constructor calls the four abstract create methods. They therefore run before
        // subclass fields are initialised, so overrides must not rely on subclass state.
        sessionFactory = createSessionFactory(endpoint, config);
        gateway = createGateway(endpoint, config);
        feedFactory = createFeedFactory(endpoint, config);
        prerollFactory = createPrerollFactory(endpoint, config);
    }

    /**
     @param endpoint the feed endpoint to use.
     @param config the configuration to use.
     @return the session request builder.
     */
    public abstract RequestFactory createSessionFactory(String endpoint, Config config);

    /**
     @param endpoint the feed endpoint to use.
     @param config the configuration to use.
     @return the playback request builder.
     */
    public abstract HandleFactory createGateway(String endpoint, Config config);

    /**
     @param endpoint the feed endpoint to use.
     @param config the configuration to use.
     @return the ad-guide request builder.
     */
    public abstract TrackFactory createFeedFactory(String endpoint, Config config);

    /**
     @param endpoint the feed endpoint of the service.
     @param config the current configuration.
     @return the ad-slot request builder.
     */
    public abstract AdSlotFactory createPrerollFactory(String endpoint, Config config);

    /**
     Create a session request; the free space of the binding unit data area is passed along.
     */
    public DownloadRequest createRequest(ContentDescriptor feed, GuideSource item, DownloadOptions options, long readRate, long writeRate, String locale, String playerVersion) {
        // Free space is read from local storage on every call, and an exception there reaches the
        // caller.
        return sessionFactory.createRequest(feed, item, options, readRate, writeRate, AacsAttributes.getFreeSpace(), locale, playerVersion);
    }

    /**
     Create a session request with a limit; the free space of the binding unit data area is passed along.
     */
    public DownloadRequest createRequest(ContentDescriptor feed, GuideSource item, DownloadOptions options, long readRate, long writeRate, String locale, String playerVersion, int maxFeeds) {
        // Same as the unlimited variant, with maxFeeds passed on to the session request builder.
        return sessionFactory.createRequestWithLimit(feed, item, options, readRate, writeRate, AacsAttributes.getFreeSpace(), locale, playerVersion, maxFeeds);
    }

    /**
     Not supported by this factory.
     @throws UnsupportedOperationException always.
     */
    public StreamStatus requestAbortCheck(String authCode, String contentId, String guideVersion, int guideOffset, int streamOffset, long readRate, long writeRate, long bytesRead, long remainingSecs) {
        // OnlineSessionFactory overrides this to send a real check-abort request.
        throw new UnsupportedOperationException("Preroll is not supported.");
    }

    /**
     Not supported by this factory.
     @throws UnsupportedOperationException always.
     */
    public AdSlotGuide requestNextPreroll(String sessionId, ContentDescriptor feed, long readRate, long writeRate, DownloadRequest lastGuide, ElementList previousGuides, boolean skip, boolean resend) {
        // OnlineSessionFactory overrides this to request the next preroll.
        throw new UnsupportedOperationException("Preroll is not supported.");
    }

    public NextAdParser createPlayback(String sessionId, TrackSource feed, long readRate, long writeRate, DownloadRequest lastGuide, ElementList previousGuides) {
        // Builds the request for a whole stream.
        return gateway.createStreamRequest(sessionId, feed, readRate, writeRate, lastGuide, previousGuides);
    }

    public NextAdParser  createSegmentPlayback(String sessionId, TrackSource feed, long readRate, long writeRate, DownloadRequest lastGuide, ElementList previousGuides) {
        // Builds the request for a single segment.
        return gateway.createSegmentRequest(sessionId, feed, readRate, writeRate, lastGuide, previousGuides);
    }

    /**
     Request the ad-guide for the given content.
     @param content the resolved content.
     */
    public TrackSource requestAdGuide(ContentInfo content) {
        // Only the ad-slot id of the content is used by the default builder.
        return feedFactory.create(content);
    }
}
