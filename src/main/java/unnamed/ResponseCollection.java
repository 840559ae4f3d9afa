package unnamed;

import java.util.HashSet;

public class ResponseCollection implements Cloneable {

	// the offset of the request to which this collection corresponds
	private int offset;

	// the guide file
	private DownloadRequest guide;
	
	// the collection of other responses
	private ElementList collection;

	// guide file offsets
	private HashSet offsets = new HashSet();


	/**
	 * @brief Constructor.
	 */
	public ResponseCollection() {
		// init instance fields
		guide = null;
		collection = new ElementList();
	}

	/**
	 * @brief Constructor.
	 */
	public ResponseCollection(DownloadRequest guide, ElementList collection, int offset) {
		// save params
		this.guide = guide;
		this.collection = collection;
		this.offset = offset;

		// record the guide offsets
		if (guide != null)
			addOffset(new Integer(guide.getGuideOffset()));
		if (collection != null)
			for (int i = 0; i < collection.size(); i++) {
				DownloadRequest response = collection.get(i);
				addOffset(new Integer(response.getGuideOffset()));
			}
	}

	/**
	 * @brief Deep clone of the collection.
	 * @return A clone of the collection.
	 * @throws CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException {
		// do the shallow clone
		super.clone();
		// gaurd from using shallow clone method when adding files
		ElementList newCollection = (ElementList) this.collection.clone();
		return new ResponseCollection(this.guide, newCollection, this.getOffset());
	}

	/**
	 * @brief Tests to see if all guide offsets exist in this collection.
	 * @return boolean True if all guide offsets exist in the collection; false otherwise.
	 */
	public boolean hasAllGuideOffsets(PlaylistItems guideOffsets) {
		GuideSource guideOffset;
		for (int i = 0; i < guideOffsets.size(); i++) {
			guideOffset = guideOffsets.get(i);
			if (!(((guide != null) && (guide.getGuideOffset() == guideOffset.getPriority()))
						|| ((collection != null) && collection.containsId(guideOffset.getPriority()))))
			{ 
				Log.log("GetResponseCollection does not contain guide offset: " + guideOffset.getPriority(), 400);
				return false;
			}
		}
		Log.log("GetResponseCollection contains all " + guideOffsets.size() + " guide offsets.", 400);
		return true;
	}
	
	/**
	 * @brief Set the guide download response.
	 * @param guide The guide download response.
	 * @return True if was able to successfully add; false otherwise.
	 */
	public boolean setGuide(DownloadRequest guide) {
		// sanity
		if (guide == null)
			return false;
		// check to see that this file was not already added
		Integer guideOffset = new Integer(guide
				.getGuideOffset());
		if (!isNewOffset(guideOffset))
			return false;
		// increment the offset count
		addOffset(guideOffset);
		if (this.guide != null) {
			// add the guide to the alt list
			this.collection.add(this.guide);
		}
		this.guide = guide;
		return true;
	}

	/**
	 * @brief Set the offset for this collection.
	 * @param offset The offset for this collection.
	 */
	public void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * @brief Obtains the offset for this collection.
	 * @return The offset for this collection.
	 */
	public int getOffset() {
		return offset;
	}

	/**
	 * @brief Obtains the main guide.
	 * @return The main guide.
	 */
	public DownloadRequest getGuide() {
		return guide;
	}

	/**
	 * @brief Obtains the collection.
	 * @return The collection.
	 */
	public ElementList getCollection() {
		return collection;
	}

	/**
	 * @brief Resets the collection.
	 */
	public void reset() {
		Log.log("clearing response collection.", 400);
		this.guide = null;
		this.collection.clear();
		this.clearOffsets();
	}

	/**
	 * @brief Clears all guide offsets from the collection.
	 */
	public void clearOffsets() {
		offsets.clear();
	}

	/**
	 * @brief Gets the number of unique guide offsets in the collection.
	 * @return The number of unique guide offsets in the collection.
	 */
	public int getOffsetCount() {
		return offsets.size();
	}

	/**
	 * @brief Tests if a guide offset is unique in the collection and hence a new guide.
	 * @param offset The guide offset.
	 * @return True if the offset is new to the collection; false otherwise.
	 */
	private boolean isNewOffset(Integer offset) {
		return ((!offsets.contains(offset)) && (offset.intValue() != 0));
	}

	/**
	 * @brief Adds a guide offset to the collection.
	 * @param offset The guide offset.
	 */
	private void addOffset(Integer offset) {
		offsets.add(offset);
	}
}
