// Stand-in of the Blu-ray player's BD-J platform (org.bluray.media.PlayListChangeControl): plain, only what the pre-roll xlet calls.
package org.bluray.media;

import javax.media.ClockStartedError;
import javax.media.Control;
import javax.tv.locator.InvalidLocatorException;
import org.bluray.net.BDLocator;

public interface PlayListChangeControl extends Control {
    void selectPlayList(BDLocator playList) throws InvalidPlayListException, InvalidLocatorException, ClockStartedError;

    BDLocator getCurrentPlayList();
}
