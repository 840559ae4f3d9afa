package unnamed;

/**
 Wraps a thrown error in a message so that it is reported to the controller when the message is executed.
 */
class ErrorMessage implements Task {
    private SegmentController controller;
    private Throwable error;
    private final AbstractDownloadTask task;

    public ErrorMessage(AbstractDownloadTask task, final SegmentController controller,
                        final Throwable error) {
        // Only the controller and error are used when the message executes.
        this.task = task;
        this.controller = controller;
        this.error = error;
    }

    public void execute() {
        // The error reaches the controller when the message is executed, not when it is created.
        controller.reportError(error);
    }
}
