package unnamed;

/**
 The default factory, which targets the mediafeed endpoint.
 */
public class DefaultFactory extends AbstractMediaFactory {
	public DefaultFactory(String endpoint, Config config) {
		super(endpoint, config);
	}

	/**
	 * Called from the superclass constructor, before any field of this class is set. Each builder
	 * is a separate object on the same endpoint and config.
	 */
	public RequestFactory createSessionFactory(String endpoint, Config config) {
		return new MediaFeedRequest(endpoint, config);
	}

	public HandleFactory createGateway(String endpoint, Config config) {
		return new AdRotationRequest(endpoint, config);
	}

	public TrackFactory createFeedFactory(String endpoint, Config config) {
		return new AdGuideRequest(endpoint, config);
	}

	public AdSlotFactory createPrerollFactory(String endpoint, Config config) {
		return new GetAdSlotRequest(endpoint, config);
	}
}
