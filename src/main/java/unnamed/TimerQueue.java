package unnamed;

/**
 * This class represents the collection of active timer requests. Each timer
 * request must be associated with a unique event listener. Only one timer can
 * be scheduled for a given listener at a given time.
 */
public class TimerQueue {
  private long[] deadlines = new long[10];
  private TaskAction[] listeners = new TaskAction[10];

  public TimerQueue() {
    int len = deadlines.length;
    for (int i = 0; i < len; i++) {
      deadlines[i] = -1;
    }
  }

  /**
   * Schedule a one-shot event that invokes a specified {@link TaskAction} at a
   * specified time in the future.
   *
   * @param delay    the number of ms until the timer event should occur. The
   *                 listener won't necessarily be notified immediately at
   *                 this time, but instead when the queue is next
   *                 checked.
   * @param listener the listener that wants to be notified when the timer
   *                 expires.
   */
  public void schedule(long delay,
                       TaskAction listener) {
    int index = indexOf(listener);
    if (index == -1) {
      index = indexOf(null);
    }
    if (index == -1) {
      throw new RuntimeException("Too many timers");
    }
    deadlines[index] = System.currentTimeMillis() + delay;
    listeners[index] = listener;
  }

  /**
   * Cancel a previously scheduled timer event for a specified listener. No timer
   * event will be sent to the listener in the future.
   *
   * @param listener the listener for the timer events that should be cancelled.
   */
  public void cancel(TaskAction listener) {
    int index = indexOf(listener);
    if (index != -1) {
      deadlines[index] = -1;
      listeners[index] = null;
    }
  }

  public boolean fireExpired() {
    long now = System.currentTimeMillis();
    boolean fired = false;
    int len = deadlines.length;
    for (int i = 0; i < len; i++) {
      if (deadlines[i] > 0) {
        // cannot have a deadline that is 0 or less, since
        // this would have expired at the beginning of time
        if (now >= deadlines[i]) {
          TaskAction l = listeners[i];
          deadlines[i] = -1;
          listeners[i] = null;
          l.execute();
          fired = true;
        }
      }
    }
    return fired;
  }

  private int indexOf(TaskAction listener) {
    int len = deadlines.length;
    for (int i = 0; i < len; i++) {
      if (listeners[i] == listener) {
        return i;
      }
    }
    return -1;
  }

}
