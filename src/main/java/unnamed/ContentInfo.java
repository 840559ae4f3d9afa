package unnamed;

/**
 * Describes one ad entry passed to requestAdGuide.
 */
public interface ContentInfo {
    
	String getTitle();

	String getUrl();
	
	int getSize();
	
	String getAdSlotId();
    
    int getPriority();
}
