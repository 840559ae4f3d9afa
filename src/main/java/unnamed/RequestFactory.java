package unnamed;

/**
 * Requests the next content of a media feed.
 */
public interface RequestFactory {
    DownloadRequest createRequest(ContentDescriptor feed, GuideSource item, DownloadOptions options,
            long readRate, long writeRate, long freeSpace, String locale, String playerVersion);

    /**
     * Same as createRequest, with maxFeeds passed as a limit on the feeds asked for.
     */
    DownloadRequest createRequestWithLimit(ContentDescriptor feed, GuideSource item, DownloadOptions options,
            long readRate, long writeRate, long freeSpace, String locale, String playerVersion, int maxFeeds);
}
