// Stand-in of the Blu-ray player's BD-J platform (org.bluray.ti.DiscManager): plain, only what the pre-roll xlet calls.
package org.bluray.ti;

import bdplayer.Platform;

/** The disc in the player; its id comes from CERTIFICATE/id.bdmv. */
public class DiscManager {
    private static final DiscManager instance = new DiscManager();

    private DiscManager() {}

    public static DiscManager getDiscManager() { return instance; }

    public Disc getCurrentDisc() {
        return new Disc() {
            public String getId() { return Platform.getDiscId(); }
        };
    }
}
