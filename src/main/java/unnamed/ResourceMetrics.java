package unnamed;

/**
 * Adds a count and a size to a resource file; both can only be set here.
 */
public class ResourceMetrics extends ResourceFile {
  private int count;
  private long size;

  public void setCount(int count) {
    this.count = count;
  }

  public void setSize(long size) {
    this.size = size;
  }
}
