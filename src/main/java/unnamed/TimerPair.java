package unnamed;

public class TimerPair {
	private Clock2 primaryClock = new Clock2();
	private Clock2 secondaryClock = new Clock2();
	
	public TimerPair() {
	}
	
	public synchronized void setPrimaryTime(long time) {
		primaryClock.setTime(time);
	}
	
	public synchronized void setSecondaryTime(long time) {
		secondaryClock.setTime(time);
	}

	public synchronized long getPrimaryTime() {
		return primaryClock.getTime();
	}
	
	public synchronized long getSecondaryTime() {
		return secondaryClock.getTime();
	}
	
	public synchronized long getPrimaryLength() {
		return primaryClock.getLength();
	}
	
	public synchronized long getSecondaryLength() {
		return secondaryClock.getLength();
	}

	public synchronized void resetPrimary() {
		primaryClock.reset();
	}
	
	public synchronized void resetSecondary() {
		secondaryClock.reset();
	}
}
