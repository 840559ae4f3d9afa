/*
 * Indexed read access to a sequence of Chunk segments, by count and by position.
 */
package unnamed;

public interface SegmentList {
	int size();
	Chunk segmentAt(int index);
}
