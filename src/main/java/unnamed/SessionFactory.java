package unnamed;

/**
 Creates single-segment trick-play controls for the content.
 */
public class SessionFactory extends EventSourceFactory {
	protected SessionFactory(ContentDescriptor descriptor, StreamingSegment request) {
		super(descriptor);
		// Starts with the given request as its segment.
		add(request);
	}

	public PlaybackControls getTrickPlayControl(SegmentController controller) {
		// Both methods return a new control over the same single segment.
		return new SingleSegmentTrickPlayControl(this, controller);
	}

	public PlaybackControls createSource(SegmentController controller) {
		return new SingleSegmentTrickPlayControl(this, controller);
	}
}
