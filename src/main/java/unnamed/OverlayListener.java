package unnamed;

public interface OverlayListener {

	void onItemSelected(OverlayLayer item);

	void onItemChanged(OverlayLayer item, int itemIndex);

    void onBoundsChanged(int left, int top, int width, int height);
}
