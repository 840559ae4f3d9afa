// Stand-in of the Blu-ray player's BD-J platform (org.bluray.media.UOMaskTableChangedEvent): plain, only what the pre-roll xlet calls.
package org.bluray.media;

import java.util.EventObject;

public class UOMaskTableChangedEvent extends EventObject {
    public UOMaskTableChangedEvent(Object source) { super(source); }
}
