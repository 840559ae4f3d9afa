package unnamed;

/**
 Holds a shared lock object and the host.
 */
public class LockHolder implements RemoteService {
  /**
   * Static, so one lock is shared by every instance.
   */
  private static final Object LOCK = new Object();
  private final AppHost host;

  public LockHolder(AppHost host) {
    this.host = host;
  }
}
