package unnamed;

public interface ContentInfo {
    
	String getTitle();

	String getUrl();
	
	int getSize();
	
	String getCategory();
    
    int getPriority();
}
