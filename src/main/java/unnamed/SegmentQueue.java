package unnamed;

import java.util.ArrayList;

/**
 * Ordered segments with a read cursor; takeNext returns null once the cursor reaches the end.
 */
public abstract class SegmentQueue implements TaskSource {
	private ArrayList segments = new ArrayList();
	private int nextIndex;
	private QueueListener listener;
	private PlaybackControls cachedSource;
	
	protected abstract PlaybackControls createSource(SegmentController controller);
	
	public synchronized void select(int index) {
		nextIndex = index;
	}
	
	public boolean hasRequestAfter(int index) {
		return index < size() - 1;
	}
	
	public synchronized void rewind() {
		nextIndex = 0;
	}
	
	public synchronized void setListener(QueueListener listener) {
		this.listener = listener;
	}
	
	public synchronized int size() {
		return segments.size();
	}
	
	/**
	 * Matches by identity, on content first and then on stream; a null field never matches.
	 * Returns -1 when nothing matches.
	 */
	public synchronized int findIndex(StreamingSegment request) {
		for (int i = 0, size = segments.size(); i < size; i++) {
			StreamingSegment queued = (StreamingSegment)segments.get(i);
			if (request.getContent() != null && request.getContent() == queued.getContent()) {
				return i;
			}
			if (request.getStream() != null && request.getStream() == queued.getStream()) {
				return i;
			}
		}
		return -1;
	}
	
	public synchronized void add(StreamingSegment request) {
		segments.add(request);
		// The listener is called while the queue lock is held.
		if (listener != null) {
			listener.onNewContent();
		}
	}
	
	public synchronized StreamingSegment takeNext() {
		if (nextIndex < segments.size()) {
			StreamingSegment request = (StreamingSegment)segments.get(nextIndex);
			nextIndex++;
			return request;
		}
		return null;
	}
	
	/**
	 * Created once on first use; later calls return it regardless of the controller passed.
	 */
	public PlaybackControls getTrickPlayControl(SegmentController controller) {
		if (cachedSource == null) {
			cachedSource = createSource(controller);
		}
		return cachedSource;
	}
	
	public synchronized boolean isExhausted() {
		return nextIndex == segments.size();
	}
}
