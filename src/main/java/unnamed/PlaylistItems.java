package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class PlaylistItems {
	private ArrayList items;
	private HashMap itemsById;

	public PlaylistItems() {
		items = new ArrayList();
		itemsById = new HashMap();
	}
	
	public int size() {
		return items.size();
	}
	
	/**
	 * Keyed by guide offset as a string; a repeated offset keeps both list entries, but getById
	 * returns the latest.
	 */
	public void add(GuideSource source) {
		String id = String.valueOf(source.getGuideOffset());
		items.add(source);
		itemsById.put(id, source);
	}
	
	public GuideSource get(int index) {
		return (GuideSource)items.get(index);
	}
	
	/**
	 * Returns null for an unknown id.
	 */
	public GuideSource getById(int id) {
		return (GuideSource)itemsById.get(String.valueOf(id));
	}
}
