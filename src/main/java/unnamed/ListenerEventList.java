package unnamed;

/**
 An event dispatcher owned by a player screen.
 */
class ListenerEventList extends EventDispatcher {
  private final PlayerScreen owner;

  ListenerEventList(PlayerScreen owner,
                    int framePeriod) {
    super(framePeriod);
    // The owner is the only addition to the inherited dispatcher.
    this.owner = owner;
  }
}
