/*
 * Timer task that, when run, logs a timeout at level 400 and calls StatsReporter.setSuccess with
 * false for its reporter.
 */
package unnamed;

import java.util.TimerTask;

class StatsReportTimeout extends TimerTask {

	private final StatsReporter statsReporter;

	StatsReportTimeout(StatsReporter statsReporter) {
		this.statsReporter = statsReporter;
	}

	public void run() {
		Log.log("Report Stats Request Timeout", 400);
		StatsReporter.setSuccess(statsReporter, false);
	}
}
