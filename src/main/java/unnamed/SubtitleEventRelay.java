/*
 * Wraps each subtitle status change event it receives in an EventNotifier and passes that to the
 * host through postMessage.
 */
package unnamed;

import java.util.EventObject;

import org.dvb.media.SubtitleListener;

class SubtitleEventRelay implements SubtitleListener {
    public SubtitleEventRelay(AppHost target) {
        this.target = target;
    }
    
	public void subtitleStatusChanged(EventObject e) {
        target.postMessage(new EventNotifier(e));
    }
    
    private final AppHost target;
}
