package unnamed;

/**
 * Implementations receive one frame number per call.
 */
public interface ProgressListener {
	
	public void showFrame(int frame);

}
