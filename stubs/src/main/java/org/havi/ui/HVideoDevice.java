// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui.HVideoDevice): plain, only what the pre-roll xlet calls.
package org.havi.ui;

import java.awt.Dimension;
import bdplayer.Platform;

/** The video device: any resolution is accepted, and each change is recorded. */
public class HVideoDevice extends HScreenDevice {
    HVideoDevice() {}

    public HVideoConfiguration getCurrentConfiguration() {
        return new HVideoConfiguration(Platform.getVideoResolution());
    }

    public HVideoConfiguration getBestConfiguration(HVideoConfigTemplate template) {
        Object size = template.preference(HScreenConfigTemplate.PIXEL_RESOLUTION);
        return new HVideoConfiguration(size instanceof Dimension ? (Dimension) size : Platform.getVideoResolution());
    }

    public boolean setVideoConfiguration(HVideoConfiguration config)
            throws SecurityException, HPermissionDeniedException, HConfigurationException {
        if (!reserved) throw new HPermissionDeniedException("video device not reserved");
        if (config == null) throw new HConfigurationException("no configuration");
        Platform.setVideoResolution(config.resolution);
        return true;
    }
}
