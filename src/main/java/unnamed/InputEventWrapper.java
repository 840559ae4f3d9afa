package unnamed;

import java.awt.event.KeyEvent;

/**
 * Carries a key event from the AWT thread to the application thread, where it
 * is handed to the registered key listeners.
 */
class InputEventWrapper implements Task {
    private final KeyEvent event;
    private final int type;

    InputEventWrapper(KeyEvent event, int type) {
        this.event = event;
        this.type = type;
    }

    public void execute() {
        DisplayManager.dispatchKeyEvent(event, type);
    }

    public String toString() {
        return "key " + type + ": " + event.getKeyCode();
    }
}
