package unnamed;

/**
 * Stores a finished task's state, result and error so the listener can be called with them later.
 */
class DeferredCall implements Task {
	
	private final MediaListener listener;
	private final int state;
	private final Object result;
	private final Throwable error;

	public DeferredCall(MediaListener listener, int state, Object result, Throwable error) {
		this.listener = listener;
		this.state = state;
		this.result = result;
		this.error = error;
	}

	public void execute() {
		listener.onTaskEnded(state, result, error);
	}	
	
	public String toString() {
		return String.valueOf(listener);
	}
}
