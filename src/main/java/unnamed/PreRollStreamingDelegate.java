package unnamed;

import com.lormevio.preroll.PreRollXlet;

import java.awt.Dimension;

import org.bluray.system.RegisterAccess;
import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenConfigTemplate;
import org.havi.ui.HVideoConfigTemplate;
import org.havi.ui.HVideoConfiguration;
import org.havi.ui.HVideoDevice;

/**
 * Maps streaming events for the pre-roll xlet onto title jumps and register writes. It is a
 * ResourceClient so that it can reserve the video device.
 */
public class PreRollStreamingDelegate implements StreamingEventListener, ResourceClient {

    private PreRollXlet xlet;

    public PreRollStreamingDelegate(PreRollXlet xlet) {
        this.xlet = xlet;
    }

    /**
     * Errors are logged and swallowed, so a failed mode switch never propagates into the caller.
     */
    public void setResolution(int height) {
        try {
            Log.logMessage("setResolution: " + height, 400);
            applyVideoResolution(height);
        } catch (Throwable e) {
            Log.logThrowable(e);
        }
    }

    public void showBuffering() {
        // Once the xlet has finished, buffering events are ignored.
        if (!xlet.isFinished()) {
            PreRollConfig config = PreRollConfig.ensureLoaded();
            // Configuration decides whether buffering ends the pre-roll or runs the title track
            // until hideBuffering stops it.
            if (config.isAbortOnBuffering()) {
                Log.logMessage("Buffering required during playback. Aborting pre-roll.", 400);
                xlet.jumpToEndTitle();
            } else {
                xlet.startTitleTrack();
            }
        }
    }

    public void hideBuffering() {
        if (!xlet.isFinished()) {
            xlet.stopTitleTrack();
        }
    }

    public void onBufferingProgress(int percent) {
        if (!xlet.isFinished()) {
        }
    }

    public void onPlaybackStarted() {
        Log.logMessage("PreRollStreamingDelegate.onPlaybackStarted", 400);
    }

    public void onPlaybackEnded() {
        Log.logMessage("PreRollStreamingDelegate.onPlaybackEnded", 400);
        xlet.jumpToEndTitle();
    }

    public void onSegmentStarting() {
        Log.logMessage("PreRollStreamingDelegate.onSegmentStarting", 400);
    }

    public void onSegmentStarted() {
        Log.logMessage("PreRollStreamingDelegate.onSegmentStarted", 400);

        PreRollConfig config = PreRollConfig.ensureLoaded();
        // -1 means no register is configured. Otherwise the register is set to 1 each time a
        // segment starts.
        int gprNum = config.getTrailersGpr();
        if (gprNum != -1) {
            Log.logMessage("setting GPR " +gprNum+ " to 1.", 400);
            RegisterAccess.getInstance().setGPR(gprNum, 1);
        }
    }

    public void onSegmentEnded(long pts) {
        Log.logMessage("PreRollStreamingDelegate.onSegmentEnded: " + pts, 400);
    }

    public void onPlaybackError(Throwable e) {
        Log.logMessage("PreRollStreamingDelegate.onPlaybackError", 400);
        Log.logThrowable(e);
        PreRollConfig config = PreRollConfig.ensureLoaded();
        // -1 means no register is configured. The jump to the end title happens either way.
        int gprNum = config.getPlaybackErrorGpr();
        if (gprNum != -1) {
            Log.logMessage("setting GPR " +gprNum+ " to 1.", 400);
            RegisterAccess.getInstance().setGPR(gprNum, 1);
        }
        xlet.jumpToEndTitle();
    }
    
    /**
     * Always refuses to hand the reserved video device to another client.
     */
    public boolean requestRelease(ResourceProxy proxy, Object requestData) {
	    return false;
    }

    public void release(ResourceProxy proxy) {
    }

    public void notifyRelease(ResourceProxy proxy) {
    }
    
    private void applyVideoResolution(int height) {
    	
        // Width follows height: 480 gives 720, 720 gives 1280, and any other height gives 1920.
        int width = 1920;
        if (height == 480) {
        	width = 720;
        }
        else if (height == 720) {
        	width = 1280;
        }

        try {
        	HScreen screen;
        	HVideoDevice videoDevice;
        	HVideoConfigTemplate baseConfig;
        	HVideoConfiguration hdConfig;

        	// Playback is stopped before the video configuration is changed.
        	TitlePlayer.stopWithNotification();
 
	    	screen = HScreen.getDefaultHScreen();
	    	videoDevice = screen.getDefaultHVideoDevice();

	    	baseConfig = videoDevice.getCurrentConfiguration().getConfigTemplate();

	    	// Resolution is required. Aspect ratio is left free so that a best configuration can
	    	// still be chosen.
	    	baseConfig.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, 
	                                    new Dimension(width, height), 
	                                    HScreenConfigTemplate.REQUIRED);

	    	baseConfig.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, 
	                                    null, 
	                                    HScreenConfigTemplate.DONT_CARE);
	    	
		    hdConfig = videoDevice.getBestConfiguration(baseConfig);
			// The device is reserved for the change, and the finally block releases it even if
			// setting the configuration throws.
			videoDevice.reserveDevice(this);
			try {
				videoDevice.setVideoConfiguration(hdConfig);
			} finally {
				videoDevice.releaseDevice();
			}

        } catch (Exception e) {
        	// Failures are only printed and are not rethrown to setResolution.
        	e.printStackTrace();
        }
    }
}
