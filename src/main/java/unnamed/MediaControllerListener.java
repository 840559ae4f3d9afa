package unnamed;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;

/**
 Forwards media controller events, wrapped in a message, to the host.
 */
class MediaControllerListener implements ControllerListener {
  private final AppHost target;

  MediaControllerListener(AppHost target) {
    this.target = target;
  }

  public void controllerUpdate(final ControllerEvent newEvent) {
    // The event is wrapped and posted, so the host handles it as a message rather than inside this
    // callback.
    target.postMessage(new ControllerEventMessage(newEvent));
  }
}
