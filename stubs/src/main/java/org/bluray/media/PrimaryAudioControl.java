// Stand-in of the Blu-ray player's BD-J platform (org.bluray.media.PrimaryAudioControl): plain, only what the pre-roll xlet calls.
package org.bluray.media;

public interface PrimaryAudioControl extends AudioControl {}
