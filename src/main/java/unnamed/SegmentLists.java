package unnamed;

import java.util.ArrayList;

/**
 * Collects the frames of a sequence glyph while its XML is read: each
 * frame's image region, x, y and opacity.
 */
class SegmentLists {
    private final GuideBuilder owner;
    /**
     * The four lists grow in step: entry i of each describes frame i. The getters build new arrays
     * on every call.
     */
    private ArrayList tiles = new ArrayList();
    private ArrayList xs = new ArrayList();
    private ArrayList ys = new ArrayList();
    private ArrayList alphas = new ArrayList();

    SegmentLists(GuideBuilder owner) {
        this.owner = owner;
    }

    void addTile(ImageTile tile) {
        tiles.add(tile);
    }

    void addX(int x) {
        xs.add(new Integer(x));
    }

    void addY(int y) {
        ys.add(new Integer(y));
    }

    void addAlpha(int alpha) {
        alphas.add(new Integer(alpha));
    }

    ImageTile[] getTiles() {
        return (ImageTile[]) tiles.toArray(new ImageTile[tiles.size()]);
    }

    int[] getXs() {
        return GuideBuilder.toIntArray(xs);
    }

    int[] getYs() {
        return GuideBuilder.toIntArray(ys);
    }

    int[] getAlphas() {
        return GuideBuilder.toIntArray(alphas);
    }
}
