// Stand-in of the Blu-ray player's BD-J platform (org.bluray.net.BDLocator): plain, only what the pre-roll xlet calls.
package org.bluray.net;

import bdplayer.BdUrl;
import org.davic.net.InvalidLocatorException;
import org.davic.net.Locator;

/**
 * A disc locator. Its text (toString) is {@code bd://[title.]PLAYLIST:nnnnn[.ITEM:n][.MARK:n]}
 * (parts that are -1 are left out; the title is decimal), e.g. {@code bd://1} for title 1.
 */
public class BDLocator extends Locator {
    private final int playList;

    public BDLocator(String disc, int titleNumber, int playList) throws InvalidLocatorException {
        this(disc, titleNumber, playList, -1, -1, null);
    }

    public BDLocator(String disc, int titleNumber, int playList, int playItem, int mark, String[] componentTags)
            throws InvalidLocatorException {
        super(BdUrl.format(disc, titleNumber, playList, playItem, mark));
        this.playList = playList;
    }

    public int getPlayListId() { return playList; }
}
