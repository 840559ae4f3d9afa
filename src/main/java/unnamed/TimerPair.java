package unnamed;

/**
 * Read and write averages are kept apart; every method locks the instance, so samples, reads and
 * resets never interleave.
 */
public class TimerPair {
	private RateAverage readRate = new RateAverage();
	private RateAverage writeRate = new RateAverage();
	
	public TimerPair() {
	}
	
	public synchronized void addReadRate(long rate) {
		readRate.addSample(rate);
	}
	
	public synchronized void addWriteRate(long rate) {
		writeRate.addSample(rate);
	}

	public synchronized long getReadRate() {
		return readRate.getAverage();
	}
	
	public synchronized long getWriteRate() {
		return writeRate.getAverage();
	}
	
	public synchronized long getReadRateCount() {
		return readRate.getSampleCount();
	}
	
	public synchronized long getWriteRateCount() {
		return writeRate.getSampleCount();
	}

	public synchronized void resetReadRate() {
		readRate.reset();
	}
	
	public synchronized void resetWriteRate() {
		writeRate.reset();
	}
}
