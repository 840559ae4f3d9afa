// Stand-in of the Blu-ray player's BD-J platform (javax.tv.media.MediaSelectControl): plain, only what the pre-roll xlet calls.
package javax.tv.media;

import javax.media.Control;

public interface MediaSelectControl extends Control {
    void addMediaSelectListener(MediaSelectListener listener);

    void removeMediaSelectListener(MediaSelectListener listener);
}
