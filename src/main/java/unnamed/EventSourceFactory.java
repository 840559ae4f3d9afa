/*
 * Keeps a content descriptor and builds a ViewImpl from itself and a given controller as the
 * playback source.
 */
package unnamed;

public class EventSourceFactory extends SegmentQueue {
	public EventSourceFactory(ContentDescriptor descriptor) {
		this.descriptor = descriptor;
	}
	
	public PlaybackControls createSource(SegmentController controller) {
		return new ViewImpl(this, controller);
	}
	
	private ContentDescriptor descriptor;
}
