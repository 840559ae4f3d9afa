/*
 * Wraps each angle change event it receives in an AngleChangeAction and passes that to the host
 * through postMessage.
 */
package unnamed;

import org.bluray.media.AngleChangeEvent;
import org.bluray.media.AngleChangeListener;

class AngleChangeRelay implements AngleChangeListener {
    public AngleChangeRelay(AppHost target) {
        this.target = target;
    }

    public void angleChange(AngleChangeEvent e) {
        target.postMessage(new AngleChangeAction(e));
    }

    private final AppHost target;
}
