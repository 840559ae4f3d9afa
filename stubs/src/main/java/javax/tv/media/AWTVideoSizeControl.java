// Stand-in of the Blu-ray player's BD-J platform (javax.tv.media.AWTVideoSizeControl): plain, only what the pre-roll xlet calls.
package javax.tv.media;

import javax.media.Control;

public interface AWTVideoSizeControl extends Control {}
