// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui.HScreenConfigTemplate): plain, only what the pre-roll xlet calls.
package org.havi.ui;

import java.util.HashMap;
import java.util.Map;

/** Preferences (e.g. 8 = PIXEL_RESOLUTION, a Dimension) a screen configuration should meet. */
public abstract class HScreenConfigTemplate {
    public static final int REQUIRED = 1;
    public static final int DONT_CARE = 3;
    public static final int PIXEL_ASPECT_RATIO = 7;
    public static final int PIXEL_RESOLUTION = 8;

    private final Map objects = new HashMap();

    public void setPreference(int preference, Object object, int priority) {
        objects.put(Integer.valueOf(preference), object);
    }

    Object preference(int preference) { return objects.get(Integer.valueOf(preference)); }
}
