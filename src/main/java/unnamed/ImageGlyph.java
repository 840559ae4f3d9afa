package unnamed;

import java.awt.Graphics2D;

/**
 * An image region drawn at a place of the screen, scaled to its size.
 */
public class ImageGlyph extends FadingSprite {
    private final ImageTile tile;

    public ImageGlyph(ItemCollection owner, ImageTile tile, int x, int y, int width, int height, int alpha,
            int layer) {
        super(owner, alpha, layer);
        this.tile = tile;
        left = x;
        top = y;
        right = x + width;
        bottom = y + height;
    }

    protected void paintContent(Graphics2D g) {
        tile.drawTile(g, left, top, right, bottom, 0, 0, tile.getWidth(), tile.getHeight());
    }
}
