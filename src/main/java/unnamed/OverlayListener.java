package unnamed;

public interface OverlayListener {

	void onItemSelected(OverlayLayer item);

	void onItemChanged(OverlayLayer item, int order);

    /**
     * Takes the right and bottom edge coordinates, not width and height.
     */
    void onBoundsChanged(int left, int top, int right, int bottom);
}
