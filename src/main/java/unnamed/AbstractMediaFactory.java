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
     @param f Feed service endpoint.
     @param c Configuration.
     */
    public AbstractMediaFactory(String f, Config c) {
        sessionFactory = createSessionFactory(f, c);
        gateway = createGateway(f, c);
        feedFactory = createFeedFactory(f, c);
        prerollFactory = createPrerollFactory(f, c);
    }

    /**
     @param f the feed endpoint to use.
     @param c the configuration to use.
     @return the session request builder.
     */
    public abstract RequestFactory createSessionFactory(String f, Config c);

    /**
     @param f the feed endpoint to use.
     @param c the configuration to use.
     @return the playback request builder.
     */
    public abstract HandleFactory createGateway(String f, Config c);

    /**
     @param f the feed endpoint to use.
     @param c the configuration to use.
     @return the ad-guide request builder.
     */
    public abstract TrackFactory createFeedFactory(String f, Config c);

    /**
     @param f the feed endpoint of the service.
     @param c the current configuration.
     @return the ad-slot request builder.
     */
    public abstract AdSlotFactory createPrerollFactory(String f, Config c);

    /**
     Create a session request; the free space of the binding unit data area is passed along.
     */
    public DownloadRequest createRequest(ContentDescriptor id, GuideSource r, DownloadOptions bindingUid, long audioLanguage, long volumeId, String locale, String playerVersion) {
        return sessionFactory.createRequest(id, r, bindingUid, audioLanguage, volumeId, AacsAttributes.getFreeSpace2(), locale, playerVersion);
    }

    /**
     Create a session request with a limit; the free space of the binding unit data area is passed along.
     */
    public DownloadRequest createRequest(ContentDescriptor id, GuideSource r, DownloadOptions bindingUid, long audioLanguage, long volumeId, String locale, String playerVersion, int maxFeeds) {
        return sessionFactory.createRequestWithLimit(id, r, bindingUid, audioLanguage, volumeId, AacsAttributes.getFreeSpace2(), locale, playerVersion, maxFeeds);
    }

    /**
     Not supported by this factory.
     @throws UnsupportedOperationException always.
     */
    public StreamStatus createSession(String location, String c, String id, int s, int g, long rate, long free, long pmsn, long volumeUuid) {
        throw new UnsupportedOperationException("Preroll is not supported.");
    }

    /**
     Not supported by this factory.
     @throws UnsupportedOperationException always.
     */
    public AdSlotGuide createStream(String locale, ContentDescriptor m, long size, long totalMetrics, DownloadRequest s, ElementList g, boolean canHandleHd, boolean sportInterruptAvailable) {
        throw new UnsupportedOperationException("Preroll is not supported.");
    }

    public GuideXmlHandler3 createPlayback(String locale, TrackSource m, long size, long totalMetrics, DownloadRequest s, ElementList g) {
        return gateway.createStreamRequest(locale, m, size, totalMetrics, s, g);
    }

    public GuideXmlHandler3  createSegmentPlayback(String locale, TrackSource m, long size, long totalMetrics, DownloadRequest s, ElementList g) {
        return gateway.createSegmentRequest(locale, m, size, totalMetrics, s, g);
    }

    /**
     Request the ad-guide for the given content.
     @param m the resolved content.
     */
    public TrackSource createInfo(ContentInfo m) {
        return feedFactory.create(m);
    }
}
