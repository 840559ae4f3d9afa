package unnamed;

/**
 * An ad guide: the feed of an ad slot.
 */
public interface TrackSource extends ContentDescriptor {
}
