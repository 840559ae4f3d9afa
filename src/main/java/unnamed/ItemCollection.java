package unnamed;

/**
 * An <code>ItemCollection</code> is a collection that can manage
 * <code>VideoSurface</code> items.
 */
public interface ItemCollection extends OverlayListener {
	/**
	 * Adds a <code>VideoSurface</code> to this <code>ItemCollection</code>.
	 * 
	 * @param item the item being added
	 */
	void addItem(VideoSurface item);

	/**
	 * Removes an item from this <code>ItemCollection</code>.
	 * 
	 * @param item the item being removed
	 */
	void removeItem(VideoSurface item);

	/**
	 * Checks if this <code>VideoSurface</code> is in the collection.
	 * 
	 * @param item the item being checked
	 * 
	 * @return <code>true</code> if this item is in the collection,
	 * <code>false</code> otherwise
	 */
	boolean containsItem(VideoSurface item);
}
