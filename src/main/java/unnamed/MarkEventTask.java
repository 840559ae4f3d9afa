package unnamed;

import org.bluray.media.PlaybackMarkEvent;

/**
 * A <code>MarkEventTask</code> dispatches UI playback mark events to the
 * registered listeners.
 * 
 */
class MarkEventTask implements Task {
	/** The <code>PlaybackMarkEvent</code> to dispatch */
	private final PlaybackMarkEvent event;

	/**
	 * Constructs a <code>MarkEventTask</code> for the specified
	 * <code>PlaybackMarkEvent</code>.
	 * 
	 * @param event the mark event
	 */
	public MarkEventTask(PlaybackMarkEvent event) {
		// The event is kept as given; a null event reaches TitlePlayer.dispatch unchanged.
		this.event = event;
	}

	/**
	 * Dispatches the <code>PlaybackMarkEvent</code> for this task to
	 * UI listeners.
	 * 
	 * @see TitlePlayer#dispatch
	 */
	public void execute() {
		TitlePlayer.dispatch(event);
	}

	/**
	 * Returns a <code>String</code> representation of this task.
	 * 
	 * @return a <code>String</code> representation of this task
	 */
	public String toString() {
		// String.valueOf yields "null" instead of throwing when the event is null.
		return String.valueOf(event);
	}

}
