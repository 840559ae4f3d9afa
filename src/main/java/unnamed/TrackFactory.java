package unnamed;

/**
 * Requests the ad guide of an ad slot.
 */
public interface TrackFactory {
    /**
     * The result fills the TrackSource argument of the ad slot constructor of StreamingSegment.
     */
    TrackSource create(ContentInfo adSlot);
}
