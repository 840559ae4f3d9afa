package unnamed;

/**
 * Notify the fact that the content is available for playing.
 */
class ReadyForPlaybackMessage implements Task {
    private StartupStep task;
    private final StreamingController owner;

    public ReadyForPlaybackMessage(final StreamingController parent, StartupStep task) {
        this.owner = parent;
        this.task = task;
    }

    public void execute() {
        task.complete();
    }

    public String toString() {
        return "ReadyForPlayback";
    }
}
