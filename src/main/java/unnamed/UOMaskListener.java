package unnamed;

import org.bluray.media.UOMaskTableChangedEvent;
import org.bluray.media.UOMaskTableListener;
import org.bluray.media.UOMaskedEvent;

/**
 * A <code>UOMaskListener</code> implements UO mask listener behavior for the
 * Xlet by handing the events as tasks to its owner.
 */
class UOMaskListener implements UOMaskTableListener {
	/** The class that instantiated this UO mask listener */
	private final AppHost owner;

	/**
	 * Constructs a <code>UOMaskListener</code> for the specified owner.
	 * 
	 * @param owner the <code>AppHost</code> that instantiated this listener
	 *
	 * @see AppHost
	 */
	public UOMaskListener(AppHost owner) {
		this.owner = owner;
	}

	/**
	 * Receives notification of the specified UOMask change.
	 * <p>
	 * Posts a <code>UoMaskChangedTask</code> to the owner.
	 * 
	 * @param event the event describing the UOMask change
	 *
	 * @see UoMaskChangedTask
	 */
	public void receiveUOMaskTableChangedEvent(UOMaskTableChangedEvent event) {
		owner.postMessage(new UoMaskChangedTask());
	}

	/**
	 * Receives notification of the specified UOMasked event.
	 * <p>
	 * Posts a <code>MaskedEventTask</code> to the owner.
	 * 
	 * @param event the event describing the mask change
	 * 
	 * @see MaskedEventTask
	 */
	public void receiveUOMaskedEvent(UOMaskedEvent event) {
		owner.postMessage(new MaskedEventTask(event));
	}

}
