package unnamed;

import java.awt.Graphics2D;

/**
 * An animated glyph: each frame is an image region with its own place and
 * opacity; {@link #showFrame(int)} selects the frame shown.
 */
public class SpriteFrames extends FadingSprite implements ControlSet {
    private final ImageTile[] tiles;
    private final int[] xs;
    private final int[] ys;
    private final int[] alphas;
    /**
     * Starts at -1 so the constructor's showFrame(0) is not skipped as the current frame.
     */
    private int frame = -1;

    /**
     * xs, ys and alphas are indexed like tiles and need at least as many entries.
     */
    public SpriteFrames(ItemCollection owner, ImageTile[] tiles, int[] xs, int[] ys, int[] alphas, int layer) {
        super(owner, 100, layer);
        this.tiles = tiles;
        this.xs = xs;
        this.ys = ys;
        this.alphas = alphas;
        showFrame(0);
    }

    /**
     * Shows the given frame.
     */
    public void showFrame(int index) {
        if (index == frame || index < 0 || index >= tiles.length) {
            return;
        }
        // Invalidated before and after the move so both the old and the new bounds repaint.
        invalidate();
        frame = index;
        left = xs[index];
        top = ys[index];
        right = left + tiles[index].getWidth();
        bottom = top + tiles[index].getHeight();
        setOpacity(alphas[index]);
        invalidate();
    }

    protected void paintContent(Graphics2D g) {
        ImageTile tile = tiles[frame];
        tile.drawTile(g, left, top, right, bottom, 0, 0, tile.getWidth(), tile.getHeight());
    }
}
