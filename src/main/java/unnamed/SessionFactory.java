package unnamed;

/**
 Creates single-segment trick-play controls for the content.
 */
public class SessionFactory extends EventSourceFactory {
	protected SessionFactory(ContentDescriptor media, DownloadRequest2 value) {
		super(media);
		add(value);
	}

	public PlaybackControls resolve(PlaybackController2 content) {
		return new SingleSegmentTrickPlayControl(this, content);
	}

	public PlaybackControls createSource(PlaybackController2 content) {
		return new SingleSegmentTrickPlayControl(this, content);
	}
}
