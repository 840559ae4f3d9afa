package unnamed;

import java.awt.Graphics;
import java.awt.Image;

/**
 * An <code>ImageTile</code> encapsulates the location and size of an image
 * inside a bigger image.
 */
public class ImageTile {
	/** The x coordinate of the upper-left corner of the image */
	private int x;

	/** The y coordinate of the upper-left corner of the image */
	private int y;

	/** The width of the image */
	private int width;

	/** The height of the image */
	private int height;

	/** The bigger image that contains the tile */
	private Image image;

	/** The name of the image */
	private String name;

	/**
	 * Creates a new <code>ImageTile</code>.
	 * 
	 * @param image
	 *            the image that contains the tile
	 * @param name
	 *            the name of the tile
	 * @param x
	 *            the x coordinate of the upper-left corner of the tile
	 * @param y
	 *            the y coordinate of the upper-left corner of the tile
	 * @param width
	 *            the width of the tile
	 * @param height
	 *            the height of the tile
	 */
	public ImageTile(Image image, String name, int x, int y, int width,
			int height) {
		this.image = image;
		this.name = name;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Draws the image on the given <code>Graphics</code> object
	 * 
	 * @param g
	 *            the <code>Graphics</code> object on which the image will be
	 *            drawn
	 * @param dx1
	 *            the x coordinate of the upper-left corner location of
	 *            destination image area
	 * @param dy1
	 *            the y coordinate of the upper-left corner location of
	 *            destination image area
	 * @param dx2
	 *            the x coordinate of the lower-right corner location of
	 *            destination image area
	 * @param dy2
	 *            the y coordinate of the lower-right corner location of
	 *            destination image area
	 * @param sx1
	 *            the x coordinate of the upper-left corner location of the area
	 *            of the source image to be copied
	 * @param sy1
	 *            the y coordinate of the upper-left corner location of the area
	 *            of the source image to be copied
	 * @param sx2
	 *            the x coordinate of the lower-right corner location of the
	 *            area of the source image to be copied
	 * @param sy2
	 *            the y coordinate of the lower-right corner location of the
	 *            area of the source image to be copied
	 */
	public void drawTile(Graphics g, int dx1, int dy1, int dx2, int dy2,
			int sx1, int sy1, int sx2, int sy2) {
		g.drawImage(image, dx1, dy1, dx2, dy2, x + sx1, y + sy1, x + sx2, y
				+ sy2, null);
	}

	/**
	 * Gets the width of the image.
	 * 
	 * @return the width of the image
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * Gets the height of the image.
	 * 
	 * @return the height of the image
	 */
	public int getHeight() {
		return height;
	}
}
