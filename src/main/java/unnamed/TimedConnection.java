package unnamed;

import java.io.BufferedReader;
import java.util.Timer;

public class TimedConnection {

	protected HttpConnection client;
	private long timeoutMillis;

	private boolean timedOut;

	protected Headers session = new Headers();
	private Config config;

	public TimedConnection(Config config) {
		this.config = config;
		this.client = new HttpConnection();
		// The default timeout is 15000 ms, which is 15 seconds.
		this.timeoutMillis = 15000L;
	}

	private void sendCommand(String verb, String resolvedUrl) {
		this.client.request(verb, this.session, resolvedUrl);
	}

	protected void fetch(String resolvedUrl, String verb, PropertyStore xmlHandler) {
		// Each fetch gets its own timer, and it is scheduled before sending, so a stalled request
		// is limited to timeoutMillis.
		Timer timer = new Timer();
		try {
			// The flag is reset first, so a timeout from an earlier fetch cannot suppress this
			// response.
			clearTimedOut();
			timer.schedule(new PeriodicTask(this), timeoutMillis);
			sendCommand(verb, resolvedUrl);
			// If the timeout has already fired, the response is neither read nor checked, and the
			// method returns normally.
			if (!isTimedOut()) {
				timer.cancel();
				readResponse(xmlHandler);
				checkResponse(xmlHandler);
			}
			return;
		}
		catch (Exception e) {
			// The timer is cancelled on failure so that it cannot fire after the exception.
			timer.cancel();
			throw e;
		}
	}

	private void readResponse(PropertyStore handler) {
		try {
			BufferedReader reader = this.client.getReader();
			try {
				XmlParser parser = new XmlParser();
				parser.parse(reader, handler);
			}
			catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
			finally {
				// The reader is closed whether parsing succeeds or fails.
				reader.close();
			}
		}
		catch (Throwable e) {
			throw rethrow(e);
		}
	}

	protected void checkResponse(PropertyStore xmlHandler) {
		try {
			// Status 100 is success. Information and Warning statuses are also accepted, and any
			// other status raises GuideNotFoundError.
			if (xmlHandler.getStatusCode() != 100) {
				if (isInformational(xmlHandler)) {
					return;
				}
				throw new GuideNotFoundError(xmlHandler.getStatusCode(), xmlHandler.getStatusType(), xmlHandler.getStatusMessage());
			}
		}
		catch (Throwable e) {
			throw rethrow(e);
		}
	}

	private boolean isInformational(PropertyStore xmlHandler) {
		return xmlHandler.getStatusType().equalsIgnoreCase("Information") || xmlHandler.getStatusType().equalsIgnoreCase("Warning");
	}

	private void onTimeout() {
		Log.logMessage("" + "Connection Timeout. " + this.timeoutMillis + " milliseconds since attempted connection.", 300);
		// The flag is set before the client is closed, so fetch sees the timeout.
		markTimedOut();
		config.notifyTimeout();
		client.close();
		Log.logMessage("Network closed", 300);
	}
	
	/**
	 * Flag access is synchronized so that a change made on another thread, such as the timer's, is
	 * seen here.
	 */
	private synchronized void clearTimedOut() {
		timedOut = false;
	}
	
	private synchronized void markTimedOut() {
		timedOut = true;
	}
		
	private synchronized boolean isTimedOut() {
		return timedOut;
	}
	
	/**
	 * Lets other code in the package run the timeout handling for a given connection.
	 */
	static void forceTimeout(TimedConnection connection) {
		connection.onTimeout();
	}

	// Rethrows any throwable unchanged, checked or not, without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
