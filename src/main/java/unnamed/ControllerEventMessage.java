/*
 * A Task that holds one controller event and, when executed, hands it to TitlePlayer.dispatch.
 */
package unnamed;

import javax.media.ControllerEvent;

class ControllerEventMessage implements Task {
    public ControllerEventMessage(ControllerEvent e) {
        event = e;
    }

    public void execute() {
        TitlePlayer.dispatch(event);
    }

    public String toString() {
        // String.valueOf prints "null" for a null event.
        return String.valueOf(event);
    }

    private final ControllerEvent event;
}
