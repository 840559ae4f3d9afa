package unnamed;

/**
 * The ad service's answer to a "next content" request: the guide module to
 * play and the stream within it.
 */
public interface DownloadRequest {
    /** @return the guide offset of the module, 0 when there is none */
    int getGuideOffset();

    /** @return the stream offset within the module */
    int getStreamOffset();
}
