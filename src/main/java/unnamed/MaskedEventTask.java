package unnamed;

import org.bluray.media.UOMaskedEvent;

/**
 * A <code>MaskedEventTask</code> dispatches UI masked UO events to the
 * registered listeners.
 */
class MaskedEventTask implements Task {
	/** The event being processed */
	private final UOMaskedEvent event;

	/**
	 * Constructs a <code>MaskedEventTask</code> for the specified
	 * <code>UOMaskedEvent</code>.
	 * 
	 * @param event the masked event to process
	 *
	 * @see UOMaskedEvent
	 */
	public MaskedEventTask(UOMaskedEvent event) {
		// The event is stored as given; a null event is passed on to TitlePlayer.dispatch
		// unchanged.
		this.event = event;
	}

	/**
	 * Dispatches the <code>UOMaskedEvent</code> for this task to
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
		// String.valueOf gives "null" rather than throwing if the event is null.
		return String.valueOf(event);
	}
}
