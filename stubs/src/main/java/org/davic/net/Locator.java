// Stand-in of the Blu-ray player's BD-J platform (org.davic.net.Locator): plain, only what the pre-roll xlet calls.
package org.davic.net;

/** A locator given by its text. */
public class Locator implements javax.tv.locator.Locator {
    private final String url;

    public Locator(String url) { this.url = url; }

    public String toString() { return url; }
}
