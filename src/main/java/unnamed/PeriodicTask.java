package unnamed;

import java.util.TimerTask;

/**
 * A <code>PeriodicTask</code> forces a timeout on its owning
 * <code>TimedConnection</code> when run.
 */
class PeriodicTask extends TimerTask {
	/** Class that owns this task. */
	private final TimedConnection owner;

	/**
	 * Constructs a <code>PeriodicTask</code> for the specified
	 * <code>TimedConnection</code>.
	 * 
	 * @param owner the class that owns this task
	 * 
	 * @see TimedConnection
	 */
	PeriodicTask(TimedConnection owner) {
		this.owner = owner;
	}

	/**
	 * Performs this task by forcing the specified timeout to occur for the
	 * owner.
	 */
	public void run() {
		TimedConnection.forceTimeout(owner);
	}

}
