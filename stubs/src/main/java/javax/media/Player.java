// Stand-in of the Blu-ray player's BD-J platform (javax.media.Player): plain, only what the pre-roll xlet calls.
package javax.media;

public interface Player extends Controller {
    void start();
}
