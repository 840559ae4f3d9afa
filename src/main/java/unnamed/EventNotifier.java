/*
 * Wraps one event as a Task whose execution forwards it to TitlePlayer.dispatch.
 */
package unnamed;

import java.util.EventObject;

class EventNotifier implements Task {

	private final EventObject event;
	
	public EventNotifier(EventObject event) {
		this.event = event;
	}

	public void execute() {
		TitlePlayer.dispatch(event);
	}
	
	public String toString() {
		return String.valueOf(event);
	}
}
