package unnamed;

/**
 Wraps a thrown error in a message so that it is reported to the controller when the message is executed.
 */
class ErrorMessage implements Task {
    private PlaybackController2 owner;
    private Throwable error;
    private final AbstractDownloadTask listener;

    public ErrorMessage(AbstractDownloadTask parent, final PlaybackController2 intent,
                        final Throwable error) {
        this.listener = parent;
        this.owner = intent;
        this.error = error;
    }

    public void execute() {
        owner.reportError(error);
    }
}
