package unnamed;

import java.util.ArrayList;

/**
 * A list of {@link DownloadRequest} objects.
 * 
 */
public class ElementList implements Cloneable {
	/**
	 * Raw list; every element is read back as a DownloadRequest, so any other type fails with
	 * ClassCastException in get.
	 */
	private ArrayList elements;
	
	public ElementList() {
		elements = new ArrayList();
	}
	
	/**
	 * Creates a request list backed by the given list.
	 * 
	 * @param list
	 */
	public ElementList(ArrayList list) {
		// The given list is used as is, not copied, so later changes to it show up here.
		this.elements = list;
	}
	
	/**
	 * Clears all requests.
	 */
	public void clear() {
		elements.clear();
	}
	
	/**
	 * Creates a copy of this request list.
	 * 
	 * @return a copy of this request list.
	 */
	public Object clone() throws CloneNotSupportedException {
		super.clone();

   		// ArrayList.clone is shallow: the copy has its own list but shares the same request
   		// objects.
   		ArrayList list = (ArrayList)elements.clone();
		return new ElementList(list);
	}
	
	/**
	 * Determines if this request list contains a request with matching guide offset.
	 * 
	 * @param guideOffset
	 * @return true if a request with matching guide offset exists.
	 */
	public boolean containsGuideOffset(int guideOffset) {
		// Linear scan that returns on the first match; an empty list gives false.
		for (int i = 0; i < size(); i++) {
			if (get(i).getGuideOffset() == guideOffset) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Determines if this request list contains no requests.
	 * 
	 * @return true if this list is empty.
	 */
	public boolean isEmpty() {
		return elements.isEmpty();
	}
	
	/**
	 * Returns the request count.
	 * 
	 * @return the number of requests.
	 */
	public int size() {
		return elements.size();
	}
	
	/**
	 * Adds a download request.
	 * 
	 * @param e - the download request.
	 */
	public void add(DownloadRequest e) {
		elements.add(e);
	}
	
	/**
	 * Returns the element at the specified index.
	 * 
	 * @param index - the request index.
	 * @return the download request at the specified index.
	 */
	public DownloadRequest get(int index) {
		return (DownloadRequest)elements.get(index);
	}
}
