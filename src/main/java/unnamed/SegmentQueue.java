package unnamed;

import java.util.ArrayList;

public abstract class SegmentQueue implements TaskSource {
	private ArrayList segments = new ArrayList();
	private int nextIndex;
	private Listener2 listener;
	private PlaybackControls cachedSource;
	
	protected abstract PlaybackControls createSource(PlaybackController2 controller);
	
	public synchronized void select(int index) {
		nextIndex = index;
	}
	
	public boolean isSelected(int index) {
		return index < size() - 1;
	}
	
	public synchronized void stop() {
		nextIndex = 0;
	}
	
	public synchronized void setListener(Listener2 listener) {
		this.listener = listener;
	}
	
	public synchronized int size() {
		return segments.size();
	}
	
	public synchronized int findIndex(DownloadRequest2 request) {
		for (int i = 0, size = segments.size(); i < size; i++) {
			DownloadRequest2 queued = (DownloadRequest2)segments.get(i);
			if (request.getContent() != null && request.getContent() == queued.getContent()) {
				return i;
			}
			if (request.getStream() != null && request.getStream() == queued.getStream()) {
				return i;
			}
		}
		return -1;
	}
	
	public synchronized void add(DownloadRequest2 request) {
		segments.add(request);
		if (listener != null) {
			listener.onNewContent();
		}
	}
	
	public synchronized DownloadRequest2 getCurrent() {
		if (nextIndex < segments.size()) {
			DownloadRequest2 request = (DownloadRequest2)segments.get(nextIndex);
			nextIndex++;
			return request;
		}
		return null;
	}
	
	public PlaybackControls resolve(PlaybackController2 controller) {
		if (cachedSource == null) {
			cachedSource = createSource(controller);
		}
		return cachedSource;
	}
	
	public synchronized boolean isActive() {
		return nextIndex == segments.size();
	}
}
