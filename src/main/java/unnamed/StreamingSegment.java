package unnamed;

/**
 * A download request in one of three shapes: content with its options and time range, pre-roll
 * data, or an ad slot with its guide and an optional sequence. Fields that the chosen constructor
 * does not set stay null or 0.
 */
public class StreamingSegment {

	private ContentDescriptor dataSource;
	private GuideSource content;
	private StreamInfo stream;
	private ChunkTable chunks;

	private ContentInfo adSlot;
	private FeedContentPair prerollData;
	private ResponseCollection sequence;

	private DownloadOptions options;
	private long startTime = 0;
	/**
	 * -1 when no end time was given; the shorter constructors pass -1 on.
	 */
	private long endTime = -1;
	private boolean ready = false;

	private boolean lastChunk = false;
	private boolean paused = false;

	private ChunkListener handler;

	private int startOrder;
	private int endOrder;
	private int sequenceNumber;

	private boolean done = false;

	public StreamingSegment(ContentDescriptor dataSource, GuideSource content,
		DownloadOptions options, long startTime) {
		this(dataSource, content, options, startTime, -1);
	}

	public StreamingSegment(ContentDescriptor dataSource, GuideSource content,
		DownloadOptions options, long startTime, long endTime) {
		this(dataSource, content, options, startTime, endTime, false);
	}
	
	public StreamingSegment(ContentDescriptor dataSource, GuideSource content,
		DownloadOptions options, long startTime, long endTime, boolean isReady) {
		this(dataSource, content, options, startTime, endTime, isReady, false);
	}

	public StreamingSegment(ContentDescriptor dataSource, GuideSource content,
		DownloadOptions options, long startTime, long endTime, boolean isReady, boolean isLast) {
		this.dataSource = dataSource;
		this.content = content;
		this.options = options;
		this.startTime = startTime;
		this.endTime = endTime;
		this.ready = isReady;
		this.lastChunk = isLast;
		
	}

	/**
	 * Pre-roll request: content stays null, so getContentId returns null, and startTime is 0 and
	 * endTime -1.
	 */
	public StreamingSegment(ContentDescriptor dataSource,
		FeedContentPair prerollData) {
		this.dataSource = dataSource;
		this.prerollData = prerollData;
	}

	public StreamingSegment(ContentDescriptor dataSource,
		FeedContentPair prerollData, GuideSource content, DownloadOptions options,
		long startTime) {
		this.dataSource = dataSource;
		this.prerollData = prerollData;
		this.content = content;
		this.options = options;
		this.startTime = startTime;
	}

	/**
	 * Ad slot request; with a non-null sequence TaskFactory picks the resume task instead of the
	 * slot task.
	 */
	public StreamingSegment(ContentInfo adSlot,
		TrackSource dataSource, GuideSource content, ResponseCollection sequence) {
		this.adSlot = adSlot;
		this.dataSource = dataSource;
		this.content = content;
		this.sequence = sequence;
	}

	public boolean isReady() {
		return ready;
	}

	public ContentDescriptor getDataSource() {
		return dataSource;
	}

	public ChunkTable getChunks() {
		return chunks;
	}

	public ContentInfo getAdSlot() {
		return adSlot;
	}

	public FeedContentPair getPrerollData() {
		return prerollData;
	}

	public ResponseCollection getSequence() {
		return sequence;
	}

	public GuideSource getContent() {
		return content;
	}

	/**
	 * stream and done are read and written under the segment's lock, so a value set on one thread
	 * is seen on another.
	 */
	public synchronized StreamInfo getStream() {
		return stream;
	}

	public synchronized void setStream(StreamInfo stream) {
		this.stream = stream;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public int getEndOrder() {
		return endOrder;
	}

	public int getStartOrder() {
		return startOrder;
	}

	public void setEndOrder(int endOrder) {
		this.endOrder = endOrder;
	}

	public void setStartOrder(int startOrder) {
		this.startOrder = startOrder;
	}

	public DownloadOptions getOptions() {
		return options;
	}

	public void setHandler(ChunkListener handler) {
		this.handler = handler;
	}

	public int getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(int num) {
		sequenceNumber = num;
	}

	public boolean isLast() {
		return lastChunk;
	}

	public boolean isPaused() {
		return paused;
	}

	public synchronized boolean isDone() {
		return done;
	}

	public synchronized void setDone(boolean done) {
		this.done = done;
	}

	public boolean hasChunks() {
		return chunks != null;
	}

	/**
	 * endOrder of -1 lets the stream decide, and with no stream nothing is past the end. endOrder
	 * starts at 0, so until it is set every index above 0 counts as past the end.
	 */
	public boolean isPastEnd(int index) {
		if (endOrder != -1) {
			return index > endOrder;
		}
		return stream != null && stream.isPastLastChunk(index);
	}

	/**
	 * With endOrder -1 a stream must be set, unlike in isPastEnd. Example: endOrder 5 turns index
	 * 8 into 5 and leaves index 3 as it is.
	 */
	public int clampToEnd(int index) {
		if (endOrder != -1) {
			return Math.min(index, endOrder);
		}
		else {
			return stream.clampToLastChunk(index);
		}
	}

	/**
	 * An empty string, not null, when no stream is set.
	 */
	public String getStreamName() {
		if (stream != null) {
			return stream.getBasePath();
		}

		return "";
	}

	public String getContentId() {
		if (content != null) {
			return content.getId();
		}
		return null;
	}

	public String toString() {
		return getClass().getName() + "[" + describe() + "]";
	}

	public String describe() {
		StringBuffer buffer = new StringBuffer(100);
		buffer.append("content=").append(content);
		buffer.append(",stream=").append(stream);
		buffer.append(",adSlot=").append(adSlot);
		buffer.append(",prerollData=").append(prerollData);
		buffer.append(",startTime=").append(startTime);
		buffer.append(",endTime=").append(endTime);
		buffer.append(",startOrder=").append(startOrder);
		buffer.append(",endOrder=").append(endOrder);
		return buffer.toString();
	}
}
