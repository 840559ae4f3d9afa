// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui.HVideoConfiguration): plain, only what the pre-roll xlet calls.
package org.havi.ui;

import java.awt.Dimension;

/** A video configuration: its pixel resolution. */
public class HVideoConfiguration {
    final Dimension resolution;

    HVideoConfiguration(Dimension resolution) { this.resolution = resolution; }

    public HVideoConfigTemplate getConfigTemplate() {
        HVideoConfigTemplate template = new HVideoConfigTemplate();
        template.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(resolution), HScreenConfigTemplate.REQUIRED);
        return template;
    }

    public String toString() { return resolution.width + "x" + resolution.height; }
}
