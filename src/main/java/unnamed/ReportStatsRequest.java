package unnamed;

/**
 * @brief Asynchronous invocation to report playback statistics. Implements
 *        PlaybackEventListener.
 */
public class ReportStatsRequest extends FeatureRequest implements
		PlaybackEventListener {

	private MediaInfo reportSource;
	private int errorCode;
	private String errorMessage;

	/**
	 * @brief Constructor.
	 * @param endpoint The endpoint, e.g. 'services.example'.
	 * @param config   The configuration.
	 */
	public ReportStatsRequest(String endpoint, Config config) {
		// pass to super
		super(endpoint, config);
	}

	// ************************** PlaybackEventListener *****************************

	/**
	 * @brief Notifies that the stats should be reported.
	 * @param info        Info about the content on completed playback.
	 * @param isForced    TRUE if was forced by the user aborting playback; FALSE
	 *                    otherwise.
	 * @param error       a non-zero error code if there was a problem encountered
	 *                    during playback which caused it to end, -1 otherwise
	 * @param description the description of the playback error encountered,
	 *                    should match syntax of others.
	 */
	public void onEvent(MediaInfo info, boolean isForced, int error,
			String description) {
		// When the streaming properties disable reporting, nothing is stored or sent.
		if (!StreamConfig.ensureLoaded().isReportStats()) {
			Log.log("stats reporting blocked via streaming properties.",
					400);
			return;
		}
		/*
		 * Report only if forced, if the content is not segmented, or if this
		 * is the last segment.
		 */
		reportSource = info;
		// Stored for appendFeature, which sendRequest calls while it builds the body.
		errorCode = error;
		errorMessage = description;
		Log.log("Is Forced: " + isForced, 400);
		Log.log("Error Code: " + error, 400);
		Log.log("Is Segment: " + info.isSegmented(), 400);
		Log.log("Is Last Segment: " + info.isLastSegment(), 400);
		// Segmented content reports only at its last segment, unless the report is forced.
		if ((isForced) || (!info.isSegmented()) || (info.isLastSegment())) {
			// The response goes to a plain base handler, and no result is kept from it.
			sendRequest(new XmlHandlerBase());
		} else {
			Log.log(
					"Not a forced report, and not in the last segment of segmented content. Returning.",
					400);
		}
	}

	/**
	 * Closes the mfeed element here. The feature element is closed by the base class.
	 */
	public void appendFeature() {
		ContentInfo content = reportSource.getAdSlot();
		// The cookie header is set on the shared session while the body is built, so it is sent
		// with this request.
		session.addHeader("Studio-Cookie", reportSource.getCookie());
		// data
		xml.append("<feature type=\"MediaFeed\" typeId=\"28\" action=\"ReportStats\">");
		xml.append("<mfeed id=\"");
		xml.append(reportSource.getFeedId());
		xml.append("\" ");
		xml.append("type=\"");
		// An ad slot marks the report as AdRotation. Otherwise the feed type is used, with a fixed
		// default when it is empty.
		if (content != null) { // if ad-rotation
			xml.append("AdRotation");
		} else {
			String feedType = reportSource.getFeedType();
			if ((feedType != null) && (feedType.length() > 0))
				xml.append(feedType);
			else
				xml.append("BDLCTrailers2");
		}
		xml.append("\">");
		xml.append("<metrics>");
		xml.append("<readRate>").append(reportSource.getReadRate())
				.append("</readRate>");
		xml.append("<writeRate>").append(reportSource.getWriteRate())
				.append("</writeRate>");
		xml.append("</metrics>");
		xml.append("<guide version=\"").append(reportSource.getGuideVersion())
				.append("\"");
		xml.append(" trailerPosition=\"").append(reportSource.getTrailerPosition())
				.append("\"");
		// Each of these appends leaves its attribute value open, and the next line closes it with
		// its leading quote.
		xml.append(" guideOffset=\"").append(reportSource.getGuideOffset());
		xml.append("\" streamOffset=\"").append(reportSource.getStreamOffset());
		xml.append("\" percentViewed=\"").append(reportSource.getPercentViewed());
		xml.append("\" secondsViewed=\"").append(reportSource.getSecondsViewed());
		xml.append("\" source=\"streamed");
		xml.append("\" resumed=\"").append(reportSource.isResumed());
		xml.append("\" audioLanguage=\"").append(reportSource.getAudioLanguage());
		if ((reportSource.getSubtitleLanguage() != null)
				&& (reportSource.getSubtitleLanguage().length() > 0))
			xml.append("\" subtitleLanguage=\"")
					.append(reportSource.getSubtitleLanguage());
		// -1 means no error, so only then is aborted false. Any other code also adds the errorCode
		// and errorMessage elements.
		xml.append("\" aborted=\"")
				.append(errorCode == -1 ? "false" : "true").append("\"");
		xml.append("/>");
		xml.append("<dataStarvedEventCount>")
				.append(reportSource.getDataStarvedCount())
				.append("</dataStarvedEventCount>");
		if (errorCode != -1) {
			xml.append("<errorCode>").append(errorCode).append("</errorCode>");
			xml.append("<errorMessage>").append(errorMessage)
					.append("</errorMessage>");
		}
		xml.append("<sceneSelectionCount>")
				.append(reportSource.getSceneSelectionCount())
				.append("</sceneSelectionCount>");
		xml.append("<chapterSkipCount>").append(reportSource.getChapterSkipCount())
				.append("</chapterSkipCount>");
		xml.append("<timeBarShownCount>")
				.append(reportSource.getTimeBarShownCount())
				.append("</timeBarShownCount>");
		if (content != null) {
			xml.append("<adSlotId>").append(content.getAdSlotId())
					.append("</adSlotId>");
			xml.append("<parentContent ").append("feedId=\"")
					.append(content.getTitle()).append("\" guideVersion=\"")
					.append(content.getUrl()).append("\" guideOffset=\"")
					.append(content.getSize()).append("\"/>");
			xml.append("<adInsertionPointLocation>")
					.append(content.getPriority())
					.append("</adInsertionPointLocation>");
			xml.append("<adSequenceWithinAdInsertionPoint>")
					.append(reportSource.getAdSequence())
					.append("</adSequenceWithinAdInsertionPoint>");
		}
		// the currently playing app
		if (reportSource.getPlayerApp() != null)
			xml.append("<playerApp>").append(reportSource.getPlayerApp())
					.append("</playerApp>");
		// done
		xml.append("</mfeed>");
	}
}
