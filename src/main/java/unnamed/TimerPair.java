package unnamed;

public class TimerPair {
	private Clock2 readRate = new Clock2();
	private Clock2 writeRate = new Clock2();
	
	public TimerPair() {
	}
	
	public synchronized void setPrimaryTime(long rate) {
		readRate.setTime(rate);
	}
	
	public synchronized void setSecondaryTime(long rate) {
		writeRate.setTime(rate);
	}

	public synchronized long getPrimaryTime() {
		return readRate.getTime();
	}
	
	public synchronized long getSecondaryTime() {
		return writeRate.getTime();
	}
	
	public synchronized long getPrimaryLength() {
		return readRate.getLength();
	}
	
	public synchronized long getSecondaryLength() {
		return writeRate.getLength();
	}

	public synchronized void resetPrimary() {
		readRate.reset();
	}
	
	public synchronized void resetSecondary() {
		writeRate.reset();
	}
}
