package unnamed;

public class EventSourceFactory extends SegmentQueue {
	public EventSourceFactory(ContentDescriptor path) {
		this.descriptor = path;
	}
	
	public PlaybackControls createSource(PlaybackController2 player) {
		return new ViewImpl(this, player);
	}
	
	private ContentDescriptor descriptor;
}
