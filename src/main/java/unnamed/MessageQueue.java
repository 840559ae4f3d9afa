/*
 * A first-in, first-out queue of streaming segments. Each method locks the instance, and dequeue
 * on an empty queue throws NoSuchElementException.
 */
package unnamed;

import java.util.LinkedList;

public class MessageQueue {
	public synchronized void clear() {
		items.clear();
	}
	
	public synchronized boolean isEmpty() {
		return items.isEmpty();
	}
	
	public synchronized void enqueue(StreamingSegment request) {
		items.addLast(request);
	}
	
	public synchronized StreamingSegment dequeue() {
		return (StreamingSegment)items.removeFirst();
	}

	private LinkedList items = new LinkedList();
}
