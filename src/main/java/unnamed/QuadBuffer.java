package unnamed;

import java.util.ArrayList;

/**
 * The list of dirty regions waiting to be repainted.
 */
public class QuadBuffer {
    private ArrayList regions = new ArrayList();

    public boolean isEmpty() {
        return regions.isEmpty();
    }

    public void clear() {
        regions.clear();
    }

    public int size() {
        return regions.size();
    }

    public Bounds get(int i) {
        return (Bounds) regions.get(i);
    }

    /**
     * Adds a region given by its edges.
     */
    public void add(int x1, int y1, int x2, int y2) {
        regions.add(new Bounds(x1, y1, x2, y2));
    }
}
