// Stand-in of the Blu-ray player's BD-J platform (org.bluray.media.PrimaryGainControl): plain, only what the pre-roll xlet calls.
package org.bluray.media;

import javax.media.Control;

public interface PrimaryGainControl extends Control {}
