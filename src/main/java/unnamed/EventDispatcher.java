package unnamed;

import java.util.ArrayList;

/**
 * Maintains a list of surfaces and notifies them in the
 * order that they were added.
 */
public class EventDispatcher
        extends OverlayManager
        implements ItemCollection {
    /**
     * Notification order is insertion order.
     */
    private ArrayList listeners;
    /**
     * Reused on every step and cleared by copySnapshot.
     */
    private ArrayList snapshot;
    private int framePeriod;

    public EventDispatcher(int framePeriod) {
        this.framePeriod = framePeriod;
        listeners = new ArrayList();
        snapshot = new ArrayList();
    }

    public void addItem(VideoSurface toAdd) {
        listeners.add(toAdd);
    }

    public void removeItem(VideoSurface toRemove) {
        listeners.remove(toRemove);
    }

    public boolean containsItem(VideoSurface query) {
        return listeners.contains(query);
    }

    public boolean stepItems(int skipped) {
        // -1 means the media time has not been read yet. It is read at most once per step, only if
        // some surface needs it, and surfaces stepped before that receive -1.
        int mediaTimeMs = -1;
        //take a snapshot of the current listeners so that the
        //listeners can modify themselves in the notification
        copySnapshot();
        int len = snapshot.size();
        for (int i = 0; i < snapshot.size(); i++) {
            VideoSurface m =
                    (VideoSurface) snapshot.get(i);
            // This checks to make sure that the listeners that were
            // just removed do not get notified.
            if (containsItem(m)) {
                if (m.needsMediaTime() && mediaTimeMs == -1) {
                    // Dividing by 1,000,000 turns 2,500,000,000 into 2500 ms.
                    mediaTimeMs = (int) (TitlePlayer.getMediaTime() / 1000000);
                }
                m.step(skipped, mediaTimeMs);
            }
        }
        // Finished surfaces are released only after every surface has stepped. They stay in
        // listeners.
        for (int i = 0; i < snapshot.size(); i++) {
            VideoSurface m =
                    (VideoSurface) snapshot.get(i);
            if (m.isFinished()) {
                m.release();
            }
        }
        // True if any surface was registered when the step began, even if all were removed during
        // it.
        return (len > 0);
    }

    public int getFramePeriod() {
        return framePeriod;
    }

    private void copySnapshot() {
        snapshot.clear();
        int initialSize = listeners.size();
        for (int i = 0; i < initialSize; i++) {
            snapshot.add(listeners.get(i));
        }

    }
}
