package unnamed;

/**
 * A rectangle given by its edges, used for the dirty regions of the screen.
 */
public class Bounds {
    public int left, top, right, bottom;

    /**
     * Creates the rectangle from its edges.
     */
    public Bounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * @return true if this rectangle overlaps the one given by its edges
     */
    public boolean intersects(int x1, int y1, int x2, int y2) {
        return left < x2 && right > x1 && top < y2 && bottom > y1;
    }

    /**
     * Grows this rectangle to cover the one given by its edges.
     */
    public void expandToInclude(int x1, int y1, int x2, int y2) {
        left = Math.min(left, x1);
        top = Math.min(top, y1);
        right = Math.max(right, x2);
        bottom = Math.max(bottom, y2);
    }
}
