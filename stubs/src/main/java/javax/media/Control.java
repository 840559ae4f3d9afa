// Stand-in of the Blu-ray player's BD-J platform (javax.media.Control): plain, only what the pre-roll xlet calls.
package javax.media;

/** A control of a Player (see Controller.getControls()). */
public interface Control {}
