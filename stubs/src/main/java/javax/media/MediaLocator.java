// Stand-in of the Blu-ray player's BD-J platform (javax.media.MediaLocator): plain, only what the pre-roll xlet calls.
package javax.media;

import java.io.Serializable;

/** Names media by a URL-like text, e.g. the bd:// text of a BDLocator. */
public class MediaLocator implements Serializable {
    private final String text;

    public MediaLocator(String text) { this.text = text; }

    public String toString() { return text; }
}
