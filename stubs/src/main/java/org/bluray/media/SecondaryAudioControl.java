// Stand-in of the Blu-ray player's BD-J platform (org.bluray.media.SecondaryAudioControl): plain, only what the pre-roll xlet calls.
package org.bluray.media;

public interface SecondaryAudioControl extends AudioControl {}
