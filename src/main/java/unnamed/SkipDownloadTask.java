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
	 * @param manager
	 * @param playlistResponse
	 * @param req
	 *            the download request to process
	 */
	public SkipDownloadTask(PlaybackController2 controller, ContentFactory manager,
		File playlistResponse, DownloadRequest2 req) {
		super(controller, manager, playlistResponse, req);
	}

	public Object execute() {
		handleResult(null);
		return null;
	}

	protected boolean shouldStore(StreamInfo stream, ChunkStats result) {
		return false;
	}

	protected DownloadRequest buildResult(StreamInfo stream, ChunkStats result, boolean last) {
		return null;
	}

	protected void handleResult(DownloadRequest result) {
	}

}
