// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui.HScreenDevice): plain, only what the pre-roll xlet calls.
package org.havi.ui;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;

/** A device of the screen; it must be reserved to be changed. */
public class HScreenDevice implements ResourceProxy {
    boolean reserved;

    HScreenDevice() {}

    public boolean reserveDevice(ResourceClient client) {
        reserved = true;
        return true;
    }

    public void releaseDevice() { reserved = false; }
}
