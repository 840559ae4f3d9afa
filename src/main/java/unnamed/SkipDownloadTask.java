package unnamed;

import java.io.File;

/**
 * A <code>SkipDownloadTask</code> is a concrete <code>AbstractDownloadTask</code> 
 * that does not download anything.
 */
public class SkipDownloadTask extends AbstractDownloadTask {
	/**
	 * Creates a new <code>SkipDownloadTask</code>.
	 * 
	 * @param controller
	 * @param contentFactory
	 * @param cacheRoot
	 * @param request
	 *            the download request to process
	 */
	public SkipDownloadTask(SegmentController controller, ContentFactory contentFactory,
		File cacheRoot, StreamingSegment request) {
		super(controller, contentFactory, cacheRoot, request);
	}

	/**
	 * Finishes at once: handleResult gets null, and nothing is fetched or stored.
	 */
	public Object execute() {
		handleResult(null);
		return null;
	}

	/**
	 * Never stores any result.
	 */
	protected boolean shouldStore(StreamInfo stream, ChunkStats result) {
		return false;
	}

	protected DownloadRequest buildResult(StreamInfo stream, ChunkStats result, boolean last) {
		return null;
	}

	protected void handleResult(DownloadRequest result) {
	}

}
