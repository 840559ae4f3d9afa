package unnamed;

import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;

/**
 * Guide source for the standard stream layout. It keeps the playlist location for each resolution
 * and parses each playlist at most once.
 */
public class StandardPlaylist extends BaseTrack implements GuideSource {

	private boolean looping = false;
	private boolean paused = false;
	private boolean complete;
	private int guideOffset;

	private HashMap<VideoResolution, ResourceFile> playlistInfo = new HashMap<VideoResolution, ResourceFile>();
	private HashMap<VideoResolution, ChunkListener> loadedPlaylists = new HashMap<VideoResolution, ChunkListener>();

	private String id;
	
	public StandardPlaylist() {
		super(1);
	}
	
	public StreamInfo lookup(String label, int streamOffset) {
		try {
			// The manifest is loaded again on every call. A missing stream offset becomes an
			// exception.
			StreamInfo stream = loadStream(getResource().getUri(), streamOffset);
			if (stream == null) {
				throw new Exception("No stream found for streamOffset: " + streamOffset);
			}
			return stream;
		}
		catch (Throwable e) {
			// Lets checked IO and parse errors escape even though no throws clause declares them.
			throw rethrow(e);
		}
	}

	public ChunkListener load(VideoResolution resolution) throws IOException, ParseException {
		// Parsed playlists are cached by resolution. An unregistered resolution returns null, and
		// a failed parse is not cached, so a later call tries again.
		ChunkListener index = loadedPlaylists.get(resolution);
		if (index == null) {
			ResourceFile videoInfo = playlistInfo.get(resolution);
			if (videoInfo != null) {
				index = parsePlaylist(videoInfo.getUri());
				loadedPlaylists.put(resolution, index);
			}
		}
		return index;
	}

	public boolean isReady() {
		// True only after setComplete(true).
		return complete;
	}

	public int getGuideOffset() {
		return guideOffset;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLooping(boolean loop) {
		this.looping = loop;
	}

	public void setComplete(boolean complete) {
		this.complete = complete;
	}

	public void setGuideOffset(int guideOffset) {
		this.guideOffset = guideOffset;
	}

	public void registerPlaylist(VideoResolution resolution, ResourceFile videoInfo) {
		playlistInfo.put(resolution, videoInfo);
	}

	public String toString() {
		StringBuffer b = new StringBuffer();
		b.append(getClass().getName());
		b.append("[").append(describe()).append("]");
		return b.toString();
	}

	public String describe() {
		StringBuffer b = new StringBuffer(100);
		b.append("name=").append(getDescription());
		b.append(",guideOffset=").append(getGuideOffset());
		b.append(",streamLayout=").append(getStreamLayout());
		return b.toString();
	}
	
	public String getStreamLayout() {
		return "standard";
	}

	protected StreamInfo loadStream(String manifestUrl, int streamOffset) throws IOException, ParseException {
		ManifestParser manifest = new ManifestParser();
		// The guide offset and label are passed to the parser together with the URL.
		manifest.load(getGuideOffset(), getLabel(), manifestUrl);
		return manifest.getStreamIndex(streamOffset);
	}

	private ChunkListener parsePlaylist(String playlistUrl) throws IOException, ParseException {
		PlaylistParser parser = new PlaylistParser();
		parser.parse(playlistUrl);
		return parser.getIndex();
	}

	// Rethrows any throwable unchanged, checked or not, without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
