package unnamed;

public class SingleSegmentTrickPlayControl extends AbstractContentState {

	public SingleSegmentTrickPlayControl(SessionFactory sessionFactory, SegmentController controller) {
		super(sessionFactory, controller);
	}

	public void skipNext() {
		Log.logMessage("SingleSegmentTrickPlayControl.skipNext()", 400);
		if (!isReady()) {
			Log.logMessage("content is not playing. returning.", 400);
			return;
		}
		// A single segment has nothing after it, so skipping ends the content.
		fireContentEnd();
	}
}
