// Stand-in of the Blu-ray player's BD-J platform (org.bluray.ti.Title): plain, only what the pre-roll xlet calls.
package org.bluray.ti;

import javax.tv.service.Service;

/** A title of the disc (see SIManager.getService and TitleContext.start). */
public interface Title extends Service {}
