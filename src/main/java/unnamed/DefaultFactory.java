package unnamed;

/**
 The default factory, which targets the mediafeed endpoint.
 */
public class DefaultFactory extends AbstractMediaFactory {
	public DefaultFactory(String f, Config c) {
		super(f, c);
	}

	public RequestFactory createSessionFactory(String f, Config c) {
		return new MediaFeedRequest(f, c);
	}

	public HandleFactory createGateway(String f, Config c) {
		return new AdRotationRequest(f, c);
	}

	public TrackFactory createFeedFactory(String f, Config c) {
		return new AdGuideRequest(f, c);
	}

	public AdSlotFactory createPrerollFactory(String f, Config c) {
		return new GetAdSlotRequest(f, c);
	}
}
