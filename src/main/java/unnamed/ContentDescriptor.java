package unnamed;

public interface ContentDescriptor {
   
   String getContentId();
   MediaInfo2 getContent();
   String getLocation();
   int getPriority();
}
