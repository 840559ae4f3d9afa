package unnamed;

import java.util.HashSet;

/**
 * Holds one main guide plus alternates, and tracks guide offsets so duplicates are rejected.
 */
public class ResponseCollection implements Cloneable {

	// the sequence number of the request to which this collection corresponds
	private int sequenceNumber;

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
		// This constructor leaves the sequence number at 0.
		collection = new ElementList();
	}

	/**
	 * @brief Constructor.
	 */
	public ResponseCollection(DownloadRequest guide, ElementList collection, int sequenceNumber) {
		// save params
		this.guide = guide;
		this.collection = collection;
		this.sequenceNumber = sequenceNumber;

		// record the guide offsets
		if (guide != null)
			addOffset(new Integer(guide.getGuideOffset()));
		// The constructor records offsets without the zero and duplicate checks that setGuide
		// applies.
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
		// Only the element list is copied. The guide object is shared, and the offsets are rebuilt
		// from the contents.
		return new ResponseCollection(this.guide, newCollection, this.getSequenceNumber());
	}

	/**
	 * @brief Tests to see if all guide offsets exist in this collection.
	 * @return boolean True if all guide offsets exist in the collection; false otherwise.
	 */
	public boolean hasAllGuideOffsets(PlaylistItems items) {
		GuideSource item;
		for (int i = 0; i < items.size(); i++) {
			item = items.get(i);
			// An item is covered if its offset matches the main guide or any alternate. An empty
			// item list returns true.
			if (!(((guide != null) && (guide.getGuideOffset() == item.getGuideOffset()))
						|| ((collection != null) && collection.containsGuideOffset(item.getGuideOffset()))))
			{ 
				Log.log("GetResponseCollection does not contain guide offset: " + item.getGuideOffset(), 400);
				return false;
			}
		}
		Log.log("GetResponseCollection contains all " + items.size() + " guide offsets.", 400);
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
		// Offset 0 and offsets already present are refused, so such a guide is never set.
		if (!isNewOffset(guideOffset))
			return false;
		// increment the offset count
		addOffset(guideOffset);
		// The previous main guide is kept as an alternate rather than dropped.
		if (this.guide != null) {
			// add the guide to the alt list
			this.collection.add(this.guide);
		}
		this.guide = guide;
		return true;
	}

	/**
	 * @brief Set the sequence number for this collection.
	 * @param sequenceNumber The sequence number for this collection.
	 */
	public void setSequenceNumber(int sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	/**
	 * @brief Obtains the sequence number for this collection.
	 * @return The sequence number for this collection.
	 */
	public int getSequenceNumber() {
		return sequenceNumber;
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
		// The sequence number is kept across a reset.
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
