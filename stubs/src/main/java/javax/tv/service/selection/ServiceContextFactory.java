// Stand-in of the Blu-ray player's BD-J platform (javax.tv.service.selection.ServiceContextFactory): plain, only what the pre-roll xlet calls.
package javax.tv.service.selection;

import javax.tv.xlet.XletContext;
import bdplayer.Titles;

/** Gives the xlet's service context, a TitleContext. */
public abstract class ServiceContextFactory {
    protected ServiceContextFactory() {}

    public static ServiceContextFactory getInstance() { return Titles.contextFactory(); }

    public abstract ServiceContext getServiceContext(XletContext context) throws SecurityException, ServiceContextException;
}
