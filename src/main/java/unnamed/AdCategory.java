package unnamed;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The valid guide offsets of an ad category, and its subcategories.
 */
public class AdCategory {
    private ArrayList offsets = new ArrayList();
    private Hashtable subcategories = new Hashtable();

    public void setOffsets(ArrayList offsets) {
        this.offsets = offsets;
    }

    public ArrayList getOffsets() {
        return offsets;
    }

    /** @return the subcategory with the lower-cased id, or null */
    public AdCategory getSubcategory(String id) {
        return (AdCategory) subcategories.get(id);
    }

    public void putSubcategory(String id, AdCategory category) {
        subcategories.put(id, category);
    }
}
