// Stand-in of the Blu-ray player's BD-J platform (javax.tv.media.MediaSelectListener): plain, only what the pre-roll xlet calls.
package javax.tv.media;

public interface MediaSelectListener extends java.util.EventListener {
    void selectionComplete(MediaSelectEvent event);
}
