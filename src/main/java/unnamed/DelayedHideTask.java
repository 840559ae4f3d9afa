package unnamed;

/**
 * A delayed task that advances the owning sequence when it runs.
 */
class DelayedHideTask extends ChainedTask {
    private final PlaylistSequence owner;

    DelayedHideTask(final PlaylistSequence owner, int playlistId) {
        super(playlistId);

        this.owner = owner;
    }

    public void runNext() {
        // When the delay runs out the owning sequence advances. The playlist id is kept by the
        // superclass.
        PlaylistSequence.advance(owner);
    }
}
