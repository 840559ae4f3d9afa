package unnamed;

/**
 When the timer expires, stop the animation and signal the end.
 */
class PreRollTimerListener implements TaskAction {
    private final PreRollAnimation owner;

    PreRollTimerListener(PreRollAnimation parent) {
        this.owner = parent;
    }

    public void execute() {
        owner.xlet.stopAnimation();
        owner.finish();
    }
}
