package unnamed;

public interface StreamStatus {
	
	boolean isReady();
	
	int getBufferedCount();

}
