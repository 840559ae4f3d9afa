package unnamed;

/**
 * Requests the ad slot of the content.
 */
public interface AdSlotFactory {
}
