package unnamed;

import java.net.HttpURLConnection;
import java.util.Timer;

/**
 * Sends a playback statistics report on its own thread, giving up after a
 * timeout.
 */
public class StatsReporter {
    private final String endpoint;
    private final String xml;
    private final String cookie;
    private final long timeout;
    /**
     * setSuccess may run on the report thread or the timeout task while report() reads it, so both
     * sides lock on this object.
     */
    private boolean success;

    public StatsReporter(String endpoint, String xml, String cookie, long timeout) {
        this.endpoint = endpoint;
        this.xml = xml;
        this.cookie = cookie;
        this.timeout = timeout;
    }

    /**
     * Sends the report and waits for it at most the timeout.
     *
     * @return true if the ad service took it in time
     */
    public boolean report() throws InterruptedException {
        // The timeout task and join share one limit. Whichever ends first, report returns the flag
        // as it stands, false if nothing set it. A timeout of 0 makes join wait with no limit; a
        // negative one makes schedule throw.
        Timer timer = new Timer();
        Thread thread = new StatsReportThread(this, "Stats Report Thread");
        timer.schedule(new StatsReportTimeout(this), timeout);
        thread.start();
        thread.join(timeout);
        timer.cancel();
        return isSuccess();
    }

    /**
     * Posts the report with its Studio-Cookie; an error status throws.
     */
    void post(String url, String body, String studioCookie, long timeoutMillis) {
        Headers headers = new Headers();
        headers.addHeader("Studio-Cookie", studioCookie);
        HttpConnection connection = new HttpConnection();
        try {
            int code = connection.request(url, headers, body);
            // Any 4xx or 5xx status throws, so the caller sees it as a failure.
            if (code >= HttpURLConnection.HTTP_BAD_REQUEST) {
                throw new IllegalStateException("Stats report answered HTTP " + code);
            }
        } finally {
            connection.close();
        }
    }

    private synchronized boolean isSuccess() {
        return success;
    }

    static void setSuccess(StatsReporter reporter, boolean value) {
        synchronized (reporter) {
            reporter.success = value;
        }
    }

    static StatsReporter getClient(StatsReporter reporter) {
        return reporter;
    }

    static String getEndpoint(StatsReporter reporter) {
        return reporter.endpoint;
    }

    static String getXml(StatsReporter reporter) {
        return reporter.xml;
    }

    static String getCookie(StatsReporter reporter) {
        return reporter.cookie;
    }

    static long getTimeout(StatsReporter reporter) {
        return reporter.timeout;
    }
}
