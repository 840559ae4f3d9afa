// Stand-in of the Blu-ray player's BD-J platform (org.bluray.ti.selection.TitleContext): plain, only what the pre-roll xlet calls.
package org.bluray.ti.selection;

import javax.tv.service.selection.ServiceContext;
import org.bluray.ti.Title;

/** The title selection context: start(title, ...) is a title jump. */
public interface TitleContext extends ServiceContext {
    void start(Title title, boolean restart) throws SecurityException;
}
