package unnamed;

import java.io.BufferedReader;
import java.util.Timer;

public class TimedConnection {

	protected HttpConnection client;
	private long timeoutMillis;

	private boolean connected;

	protected Headers session = new Headers();
	private Config listener;

	public TimedConnection(Config installationGuide) {
		this.listener = installationGuide;
		this.client = new HttpConnection();
		this.timeoutMillis = 15000L;
	}

	private void sendCommand(String verb, String resolvedUrl) {
		this.client.request(verb, this.session, resolvedUrl);
	}

	protected void fetch(String resolvedUrl, String verb, PropertyStore xmlHandler) {
		Timer timer = new Timer();
		try {
			clearReceived();
			timer.schedule(new PeriodicTask(this), timeoutMillis);
			sendCommand(verb, resolvedUrl);
			if (!isReceived()) {
				timer.cancel();
				readResponse(xmlHandler);
				checkResponse(xmlHandler);
			}
			return;
		}
		catch (Exception e) {
			timer.cancel();
			throw e;
		}
	}

	private void readResponse(PropertyStore handler2) {
		try {
			BufferedReader xr = this.client.getReader();
			try {
				XmlParser parser = new XmlParser();
				parser.parse(xr, handler2);
			}
			catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
			finally {
				xr.close();
			}
		}
		catch (Throwable e) {
			throw rethrow(e);
		}
	}

	protected void checkResponse(PropertyStore xmlHandler) {
		try {
			if (xmlHandler.getStatusCode() != 100) {
				if (isInformational(xmlHandler)) {
					return;
				}
				throw new GuideNotFoundError(xmlHandler.getStatusCode(), xmlHandler.getValue(), xmlHandler.getName());
			}
		}
		catch (Throwable e) {
			throw rethrow(e);
		}
	}

	private boolean isInformational(PropertyStore xmlHandler) {
		return xmlHandler.getValue().equalsIgnoreCase("Information") || xmlHandler.getValue().equalsIgnoreCase("Warning");
	}

	private void onTimeout() {
		Log.logMessage("" + "Connection Timeout. " + this.timeoutMillis + " milliseconds since attempted connection.", 300);
		markReceived();
		listener.notifyTimeout();
		client.close();
		Log.logMessage("Network closed", 300);
	}
	
	private synchronized void clearReceived() {
		connected = false;
	}
	
	private synchronized void markReceived() {
		connected = true;
	}
		
	private synchronized boolean isReceived() {
		return connected;
	}
	
	static void forceTimeout(TimedConnection outer) {
		outer.onTimeout();
	}

	// Rethrows any throwable unchanged, checked or not, without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
