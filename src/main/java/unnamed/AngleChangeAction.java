package unnamed;

import org.bluray.media.AngleChangeEvent;

/**
 * Hands an angle change of the player to {@link TitlePlayer} on the
 * application thread.
 */
class AngleChangeAction implements Task {
    private final AngleChangeEvent event;

    AngleChangeAction(AngleChangeEvent event) {
        this.event = event;
    }

    public void execute() {
        TitlePlayer.dispatch(event);
    }

    public String toString() {
        return String.valueOf(event);
    }
}
