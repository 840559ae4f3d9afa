// Stand-in of the Blu-ray player's BD-J platform (javax.tv.service.SIManager): plain, only what the pre-roll xlet calls.
package javax.tv.service;

import javax.tv.locator.InvalidLocatorException;
import javax.tv.locator.Locator;
import bdplayer.Titles;

/** Service information: getService(a title BDLocator) gives that Title. */
public abstract class SIManager {
    protected SIManager() {}

    public static SIManager createInstance() { return Titles.siManager(); }

    public abstract Service getService(Locator locator) throws InvalidLocatorException, SecurityException;
}
