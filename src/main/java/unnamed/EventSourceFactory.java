package unnamed;

public class EventSourceFactory extends SegmentQueue {
	public EventSourceFactory(ContentDescriptor descriptor) {
		this.descriptor = descriptor;
	}
	
	public PlaybackControls createSource(PlaybackController2 controller) {
		return new ViewImpl(this, controller);
	}
	
	private ContentDescriptor descriptor;
}
