package unnamed;

class DeferredCall implements Task {
	
	private final MediaListener listener;
	private final int hint;
	private final Object request;
	private final Throwable error;

	public DeferredCall(MediaListener listener, int hint, Object request, Throwable error) {
		this.listener = listener;
		this.hint = hint;
		this.request = request;
		this.error = error;
	}

	public void execute() {
		listener.onFailure(hint, request, error);
	}	
	
	public String toString() {
		return String.valueOf(listener);
	}
}
