package unnamed;

/**
 Holds a shared lock object and the host.
 */
public class LockHolder implements RemoteService {
  private static final Object LOCK = new Object();
  private final AppHost timer;

  public LockHolder(AppHost timer) {
    this.timer = timer;
  }
}
