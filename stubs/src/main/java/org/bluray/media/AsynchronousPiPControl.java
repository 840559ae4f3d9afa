// Stand-in of the Blu-ray player's BD-J platform (org.bluray.media.AsynchronousPiPControl): plain, only what the pre-roll xlet calls.
package org.bluray.media;

public interface AsynchronousPiPControl extends PiPControl {}
