// Stand-in of the Blu-ray player's BD-J platform (javax.tv.service.selection.ServiceContext): plain, only what the pre-roll xlet calls.
package javax.tv.service.selection;

public interface ServiceContext {
    ServiceContentHandler[] getServiceContentHandlers() throws SecurityException;
}
