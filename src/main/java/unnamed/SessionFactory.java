package unnamed;

/**
 Creates single-segment trick-play controls for the content.
 */
public class SessionFactory extends EventSourceFactory {
	protected SessionFactory(ContentDescriptor descriptor, DownloadRequest2 request) {
		super(descriptor);
		add(request);
	}

	public PlaybackControls resolve(PlaybackController2 controller) {
		return new SingleSegmentTrickPlayControl(this, controller);
	}

	public PlaybackControls createSource(PlaybackController2 controller) {
		return new SingleSegmentTrickPlayControl(this, controller);
	}
}
