package unnamed;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Image;

/**
 * An off-screen storage surface where applications can draw and then copy
 * areas to the front buffer managed by {@link DisplayManager}.
 */
public class DrawBuffer {
	/**
	 * Creates and initializes resources for the DrawBuffer class.
	 * 
	 * @param w The width of the buffer.
	 * @param h The height of the buffer.
	 */
	public static void create(int w, int h) {
		// create must run before any other method, since they all use graphics or image.
		image = DisplayManager.createBuffer(w, h);
		graphics = (Graphics2D) image.getGraphics();

		width = w;
		height = h;
		// Starts in Src mode, so draws overwrite buffer pixels, alpha included, until useSrcOver
		// is called.
		useSrc();
	}

	/**
	 * Composites the area defined by 0,0,w,h with the offset defined by x,y
	 * on the front buffer.
	 * 
	 * @param x The x coordinate to offset.
	 * @param y The y coordinate to offset.
	 * @param w The width of the blit area.
	 * @param h The height of the blit area.
	 */
	public static void blit(int x, int y, int w, int h) {
		// The source is always anchored at 0,0, so only w and h are checked against the buffer.
		// With a 640x480 buffer, blit(100, 50, 640, 480) copies the whole buffer to 100..740 by
		// 50..530.
		if ((w > width) || (h > height)) {
			throw new IllegalArgumentException("Attempting to draw area larger than buffer");
		}

		// flip drawn buffer when completed
		DisplayManager.drawImage(image, x, y, x + w, y + h, 0, 0, w, h);
	}

	/**
	 * Copies the area x,y,w,h of the buffer to the same area of the front
	 * buffer.
	 * 
	 * @param x The x origin of the area.
	 * @param y The y origin of the area.
	 * @param w The width of the area.
	 * @param h The height of the area.
	 */
	public static void copyRegion(int x, int y, int w, int h) {
		// Source and destination use the same coordinates. copyRegion(10, 20, 100, 50) copies
		// 10..110 by 20..70 onto that same area.
		if ((w > width) || (h > height)) {
			throw new IllegalArgumentException("Attempting to draw area larger than buffer");
		}

		DisplayManager.drawImage(image, x, y, x + w, y + h, x, y, x + w, y + h);
	}

	/**
	 * Destroys resources and disables the DrawBuffer class.
	 */
	public static void destroy() {
		// graphics is disposed before its image is destroyed. A repeated call does nothing,
		// because both fields are nulled.
		if (graphics != null) {
			graphics.dispose();
			graphics = null;
		}

		if (image != null) {
			DisplayManager.destroyBuffer(image);
			image = null;
		}
	}

	public static void setClip(int x, int y, int w, int h) {
		graphics.setClip(x, y, w, h);
	}

	public static void clearClip() {
		graphics.setClip(null);
	}

	public static void clearRect(int x, int y, int width, int height) {
		Composite previous = graphics.getComposite();
		graphics.setComposite(AlphaComposite.Clear);
		graphics.fillRect(x, y, width, height);
		graphics.setComposite(previous);
	}

	public static void useSrcOver() {
		graphics.setComposite(AlphaComposite.SrcOver);
	}

	public static void useSrc() {
		graphics.setComposite(AlphaComposite.Src);
	}

	/**
	 * The offset accumulates on graphics and stays in effect for all later draws until it is
	 * reversed.
	 */
	public static void translate(int x, int y) {
		graphics.translate(x, y);
	}

	public static Image image;

	public static Graphics2D graphics;

	private static int width;
	private static int height;
}
