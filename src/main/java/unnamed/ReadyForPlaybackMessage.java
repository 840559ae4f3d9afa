package unnamed;

/**
 * Notify the fact that the content is available for playing.
 */
class ReadyForPlaybackMessage implements Task {
    private StartupStep startupStep;
    private final StreamingController owner;

    public ReadyForPlaybackMessage(final StreamingController owner, StartupStep startupStep) {
        this.owner = owner;
        // The step completes when the message runs, not when it is created.
        this.startupStep = startupStep;
    }

    public void execute() {
        startupStep.complete();
    }

    public String toString() {
        // Fixed label for this message type.
        return "ReadyForPlayback";
    }
}
