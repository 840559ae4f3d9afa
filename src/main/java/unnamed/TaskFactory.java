package unnamed;

import java.io.File;

/**
 * Chooses the task that downloads a queued request.
 */
public class TaskFactory {
    /**
     * @return the pre-roll task for pre-roll data, the resume task for an ad
     *         slot with a sequence, the ad slot task for an ad slot, else a
     *         task that downloads nothing
     */
    public static MediaListener create(SegmentController controller, ContentFactory factory, File dir,
            StreamingSegment request) {
        // The order matters: pre-roll data wins even if an ad slot is set, and the sequence test
        // must come before the plain slot test, or resume requests would get the slot task.
        if (request.getPrerollData() != null) {
            return new PrerollDownloadTask(controller, factory, dir, request);
        }
        if (request.getAdSlot() != null && request.getSequence() != null) {
            return new ResumeAdSlotDownloadTask(controller, factory, dir, request);
        }
        if (request.getAdSlot() != null) {
            return new SlotDownloadTask(controller, factory, dir, request);
        }
        return new SkipDownloadTask(controller, factory, dir, request);
    }
}
