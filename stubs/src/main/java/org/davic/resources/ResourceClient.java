// Stand-in of the Blu-ray player's BD-J platform (org.davic.resources.ResourceClient): plain, only what the pre-roll xlet calls.
package org.davic.resources;

public interface ResourceClient {
    boolean requestRelease(ResourceProxy proxy, Object requestData);

    void release(ResourceProxy proxy);

    void notifyRelease(ResourceProxy proxy);
}
