/*
 * Read-only description of one piece of content: its id, resource file, guide version and view
 * count.
 */
package unnamed;

public interface ContentDescriptor {
   
   String getContentId();
   ResourceFile getResourceFile();
   String getGuideVersion();
   int getContentViewCount();
}
