package unnamed;

/**
 * Read-only view of playback and reporting values: feed details, rates, ad slot, offsets and
 * viewing counters.
 */
public interface MediaInfo {
	
	String getFeedType();
	
	String getCookie();
	
	String getLanguage();
	
	String getRegion();
	
	long getReadRate();
	
	long getWriteRate();
	
	boolean isResumed();
	
	boolean isSegmented();
	
	boolean isLastSegment();
	
	ContentInfo getAdSlot();
		
	int getAdSequence();

	int getGuideOffset();

	int getStreamOffset();

	int getPercentViewed();

	int getDataStarvedCount();

	int getSceneSelectionCount();
	
	int getChapterSkipCount();
	
	int getTimeBarShownCount();
	
	long getSecondsViewed();
	
	String getPlayerApp();
	
	String getFeedId();
	
	String getGuideVersion();
	
	String getAudioLanguage();
	
	String getSubtitleLanguage();
	
	int getTrailerPosition();

}
