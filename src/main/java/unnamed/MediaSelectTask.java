/*
 * Task that hands its stored MediaSelectEvent to TitlePlayer.dispatch when executed; toString
 * shows the event, or "null" if none was given.
 */
package unnamed;

import javax.tv.media.MediaSelectEvent;

class MediaSelectTask implements Task {
	private final MediaSelectEvent event;

	public MediaSelectTask(MediaSelectEvent eventToDispatch) {
		this.event = eventToDispatch;
	}

	public void execute() {
		TitlePlayer.dispatch(event);
	}

	public String toString() {
		return String.valueOf(event);
	}
}
