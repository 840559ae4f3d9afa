package unnamed;

import org.bluray.media.PlaybackPlayItemEvent;

/**
 * A <code>PlayItemEventTask</code> dispatches UI playback play item events to the
 * registered listeners.
 * 
 */
class PlayItemEventTask implements Task {
	/** The <code>PlaybackPlayItemEvent</code> to dispatch */
	private final PlaybackPlayItemEvent event;

	/**
	 * Constructs a <code>PlayItemEventTask</code> for the specified
	 * <code>PlaybackPlayItemEvent</code>.
	 * 
	 * @param event the play item event
	 */
	public PlayItemEventTask(PlaybackPlayItemEvent event) {
		// The event is kept as given; a null event still reaches TitlePlayer.dispatch.
		this.event = event;
	}

	/**
	 * Dispatches the <code>PlaybackPlayItemEvent</code> for this task to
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
		// String.valueOf returns "null" for a null event instead of throwing.
		return String.valueOf(event);
	}

}
