package unnamed;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;

/**
  * @brief An image preloader.
  */
public class ImageLoader {

	/**
	 * Shared by all loads. setComponent must be called before the first load, or there is no
	 * tracker to wait on.
	 */
	private static MediaTracker tracker;

	private static File currentFile;

	public static void setComponent(Component component) {
		tracker = new MediaTracker(component);
		currentFile = null;
	}

	public static void flushImage(Image image) {
		if (image != null) {
			image.flush();
		}
	}

    /**
      * @brief Load an image.
      * @param url The URL to preload.
      * @return The image, or null if it failed to load.
      */
    public static Image loadImageSync(URL url) throws InterruptedException {
        Image image = createImage(url);
        image = waitForImage(image);
        return image;
    }

	public static Image createImage(URL url) {
		return Toolkit.getDefaultToolkit().createImage(url);
	}

    /**
      * @brief Load an image.
      * @param url The URL to preload.
      * @return The image, or null if it failed to load.
      */
    public static Image loadImageSafe(URL url) {
        try {
        	// A thread that is already interrupted skips loading. An interrupt during the wait
        	// restores the flag and returns null.
        	if (Thread.currentThread().isInterrupted())
        		return null;
            return loadImageSync(url);
        } catch (InterruptedException e) {
        	Thread.currentThread().interrupt();
        	return null;
        }
    }

    private static Image waitForImage(Image image) throws InterruptedException {
        // Every image uses id 0, so the error check covers all tracked images. Removing the image
        // afterwards keeps it out of later checks.
        tracker.addImage(image, 0);
        tracker.waitForAll();
        boolean failed = tracker.isErrorID(0);
        tracker.removeImage(image, 0);
        return failed ? null : image;
    }
}
