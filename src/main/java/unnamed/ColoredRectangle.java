package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Simple colored rectangle.
 */
public class ColoredRectangle extends FadingSprite {

	private int width;
	private int height;
	private Color color;
	
	public ColoredRectangle(OverlayListener overlay, int left, int top, int width, int height, Color color, int opacity, int layer) {
		super(overlay, opacity, layer);
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		// Must come after width and height are assigned, because the far edges are derived from
		// them.
		this.updateBounds();
		this.color = color;
	}
	
	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}
	
	public int getHeight() {
		return height;
	}
	
	protected void paintContent(Graphics2D g) {
		g.setColor(color);
		g.fillRect(left, top, width, height);
	}

	/**
	 * The far edges lie one past the filled area: left 10 and width 20 give right 30.
	 */
	private void updateBounds() {
	    right = left + width;
	    bottom = top + height;
	}
}
