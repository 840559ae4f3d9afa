package unnamed;

import java.util.ArrayList;

/**
 * An <code>OverlayManager</code> manages <code>OverlayLayer</code>s
 * and sets the presentation order of the tracked <code>OverlayLayer</code>s.
 * It also repaints the dirty regions with the layers.
 */
public class OverlayManager implements OverlayListener  {
    /** The sorted list of <code>OverlayLayer</code>, where order is determined by the layer order */
	private ArrayList layers = new ArrayList();
	private QuadBuffer regions = new QuadBuffer();
	private boolean fullRedraw = false;

	/**
	 * Inserts the layer at the position given by its presentation order.
	 * 
	 * @param item the layer being added
	 * @param order the presentation order of the layer
	 */
	public void onItemChanged(OverlayLayer item, int order) {
		// findLayerIndex returns the slot after every layer with an order no greater than the
		// given one. Equal orders therefore keep insertion order, and later layers paint on top.
		layers.add(findLayerIndex(order), item);
	}

	/**
	 * Removes the layer from the stack.
	 * 
	 * @param item the layer being removed
	 */
	public void onItemSelected(OverlayLayer item) {
		// Removal goes by equals; an unknown layer leaves the list unchanged.
		layers.remove(item);
	}

	/**
	 * Commits the changes by repainting the dirty regions.
	 *
	 * @return <code>true</code> if any changes have been detected, and <code>false</code> otherwise.
	 */
	public boolean commit() {
		// When nothing is dirty, the repaint and toolkit sync are both skipped.
		if (regions.isEmpty()) {
			return false;
		}
		
		repaintDirtyRegions();
		regions.clear();
		
		DisplayManager.syncToolkit();
		
		return true;
	}

	/**
	 * Marks the given area as dirty, merging it into a nearby region where
	 * possible.
	 * 
	 * @param x1 left coordinate
	 * @param y1 top coordinate
	 * @param x2 right coordinate
	 * @param y2 bottom coordinate
	 */
	public void onBoundsChanged(int x1, int y1, int x2, int y2) {
		QuadBuffer reg = this.regions;
		// Clamps the area to the 1920x1080 screen before merging.
		x1 = Math.max(0, x1);
		y1 = Math.max(0, y1);
		x2 = Math.min(1920, x2);
		y2 = Math.min(1080, y2);
		
		int regionCount = reg.size();
		for (int i = 0; i < regionCount; i++) {
			Bounds region = reg.get(i);
			// An area within 20 pixels of an existing region is merged into it, trading some extra
			// painting for fewer blits. Only the first match grows, so regions may overlap. E.g.
			// region 0,0-100,100 plus 110,0-150,50 becomes 0,0-150,100.
			if (region.intersects(x1 - 20, y1 - 20, x2 + 20, y2 + 20)) {
				region.expandToInclude(x1, y1, x2, y2);
				return;
			}
		}
		
		reg.add(x1, y1, x2, y2);
	}

	// ////////////////////////////////////////////////////////////////////////
	// Private Methods
	// ////////////////////////////////////////////////////////////////////////

	/**
	 * Paints all dirty regions.
	 */
	private void repaintDirtyRegions() {
		int count = regions.size();
		for (int i = 0; i < count; i++) {
			repaintRegion(getRegion(i));
		}

		if (fullRedraw) {
			count = regions.size();
			for (int i = 0; i < count; i++) {
				copyRegion(getRegion(i));
			}
		}

	}

	/**
	 * Returns the dirty region at the given position.
	 * 
	 * @param i
	 */
	private Bounds getRegion(int i) {
		return regions.get(i);
	}

	/**
	 * Repaints the specified region.
	 * 
	 * @param b the region to repaint
	 */
	private void repaintRegion(Bounds b) {
		// Adds a one-pixel margin around the region, clamped to the screen.
		int x1 = Math.max(0, b.left - 1);
		int x2 = Math.min(1920, b.right + 1);
		int y1 = Math.max(0, b.top - 1);
		int y2 = Math.min(1080, b.bottom + 1);
		int w = x2 - x1;
		int h = y2 - y1;

		ArrayList layers = this.layers;

		// With no layers, the display is cleared directly and the draw buffer is left untouched.
		if (layers.size() == 0) {
			DisplayManager.clearRect(x1, y1, w, h);
			return;
		}

		if (!fullRedraw) {
			// In partial mode drawing is offset by the region origin; the offset is undone before
			// the blit so the next region starts unshifted.
			DrawBuffer.translate(-x1, -y1);		
			DrawBuffer.setClip(x1, y1, w, h);
		} else {
			DrawBuffer.setClip(0, 0, 1920, 1080);
		}
		DrawBuffer.clearRect(x1, y1, w, h);

		// Layers paint in list order with source-over, so higher orders land on top; source mode
		// is restored afterwards.
		DrawBuffer.useSrcOver();

		int layerCount = layers.size();
		for (int j = 0; j < layerCount; j++) {
			OverlayLayer l = (OverlayLayer) layers.get(j);
			if (l.intersects(x1, y1, x2, y2)) {
				l.paint(DrawBuffer.graphics);
			}
		}
		
		DrawBuffer.useSrc();
		DrawBuffer.clearClip();
		if (!fullRedraw) {
			DrawBuffer.translate(x1,  y1);
			DrawBuffer.blit(x1, y1, w, h);
		}
	}

	/**
	 * Copies the specified region.
	 * 
	 * @param b
	 */
	private void copyRegion(Bounds b) {
		int x1 = Math.max(0, b.left - 1);
		int x2 = Math.min(1920, b.right + 1);
		int y1 = Math.max(0, b.top - 1);
		int y2 = Math.min(1080, b.bottom + 1);
		
		int w = x2 - x1;
		int h = y2 - y1;
		DrawBuffer.copyRegion(x1, y1, w, h);
	}
	
	/**
	 * Gets the index where a layer with the specified order should be.
	 * @param order
	 * 
	 * @return the index position of the layer
	 */
	private int findLayerIndex(int order) {
		ArrayList layers = this.layers;
		int layerCount = layers.size();
		for (int i = 0; i < layerCount; i++) {
			OverlayLayer currentLayer = (OverlayLayer) layers.get(i);
			if (currentLayer.getOrder() > order) {
				return i;
			}
		}

		return layers.size();
	}
}
