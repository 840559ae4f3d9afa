package unnamed;

import java.awt.Graphics2D;

/**
 * An <code>OverlayLayer</code> is a layer that can be drawn on top of the
 * video surface.
 */
public interface OverlayLayer {
	
	/**
	 * Sets the active status of the layer. 
	 * 
	 * @param active indicates whether the layer should be drawn
	 */
	public void setActive(boolean active);
	
	/**
	 * Checks if this layer intersects with the given coordinates.
	 * 
	 * @param x1 left coordinate
	 * @param y1 top coordinate
	 * @param x2 right coordinate
	 * @param y2 bottom coordinate
	 * 
	 * @return <code>true</code> if the layer intersects the specified area
	 */
	public boolean intersects(int x1, int y1, int x2, int y2);

	/**
	 * Draws the layer onto the graphics object
	 * 
	 * @param g graphics object used to manipulate the surface
	 */
	public void paint(Graphics2D g);
	
	/**
	 * Returns the presentation layer order.
	 * 
	 * @return the layer order
	 */
	public int getOrder();
}
