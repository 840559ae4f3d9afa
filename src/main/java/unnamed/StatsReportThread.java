package unnamed;

class StatsReportThread extends Thread {

	private final StatsReporter statsReporter;

	StatsReportThread(StatsReporter statsReporter, String name) {
		// set name & pass to super
		super(name);
		this.statsReporter = statsReporter;
	}

	public void run() {
		// Any exception, runtime ones included, marks the report failed instead of ending the
		// thread abnormally. Success is set only after post returns.
		try {
			// do the op
			StatsReporter.getClient(statsReporter).post(StatsReporter.getEndpoint(statsReporter), StatsReporter.getXml(statsReporter), StatsReporter.getCookie(statsReporter), StatsReporter.getTimeout(statsReporter));
			Log.log("Stats reported to server.", 400);
			// set status
			StatsReporter.setSuccess(statsReporter, true);
		} catch (Exception e) {
			Log.log("Exception reporting stats", 400);
			Log.log(e);
			StatsReporter.setSuccess(statsReporter, false);
		}
		Log.log("Thread exiting...", 400);
	}
}
