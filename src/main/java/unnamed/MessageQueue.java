package unnamed;

import java.util.LinkedList;

public class MessageQueue {
	public synchronized void clear() {
		items.clear();
	}
	
	public synchronized boolean isEmpty() {
		return items.isEmpty();
	}
	
	public synchronized void enqueue(DownloadRequest2 request) {
		items.addLast(request);
	}
	
	public synchronized DownloadRequest2 dequeue() {
		return (DownloadRequest2)items.removeFirst();
	}

	private LinkedList items = new LinkedList();
}
