package unnamed;

import java.util.ArrayList;

/**
 * Collects the frames of a sequence glyph while its XML is read: each
 * frame's image region, x, y and opacity.
 */
class SegmentLists {
    private final GuideBuilder owner;
    private ArrayList tiles = new ArrayList();
    private ArrayList xs = new ArrayList();
    private ArrayList ys = new ArrayList();
    private ArrayList alphas = new ArrayList();

    SegmentLists(GuideBuilder owner) {
        this.owner = owner;
    }

    void addSegment(ImageTile tile) {
        tiles.add(tile);
    }

    void addGuideOffset(int x) {
        xs.add(new Integer(x));
    }

    void addStreamOffset(int y) {
        ys.add(new Integer(y));
    }

    void addChunkIndex(int alpha) {
        alphas.add(new Integer(alpha));
    }

    ImageTile[] getSegments() {
        return (ImageTile[]) tiles.toArray(new ImageTile[tiles.size()]);
    }

    int[] getGuideOffsets() {
        return GuideBuilder.toIntArray(xs);
    }

    int[] getStreamOffsets() {
        return GuideBuilder.toIntArray(ys);
    }

    int[] getChunkIndexes() {
        return GuideBuilder.toIntArray(alphas);
    }
}
