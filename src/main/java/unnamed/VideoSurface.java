package unnamed;

/**
 * An item that the segment source steps once per frame.
 */
public interface VideoSurface {
    /**
     * @return true if the item needs the media time on each step
     */
    boolean needsMediaTime();

    /**
     * Steps the item by one frame.
     *
     * @param skipped the number of frames skipped since the last step
     * @param mediaTimeMs the media time in ms, or -1
     */
    void step(int skipped, int mediaTimeMs);

    /**
     * @return true once the item has played to its end
     */
    boolean isFinished();

    /**
     * Stops the item and removes it from its collection.
     */
    void release();
}
