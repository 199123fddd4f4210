package unnamed;

final class ClearSessionTask extends AnimatorGroup {

    /**
     * Does nothing when no transition is set; otherwise stops it and clears it.
     */
    public final void onStart() {
        if (MusicDrawer.getJingleTransition(owner) == null)
            return;
        MusicDrawer.getJingleTransition(owner).stop();
        MusicDrawer.clearJingleTransition(owner, null);
    }

    ClearSessionTask(MusicDrawer owner) {
        this.owner = owner;
    }

    private final MusicDrawer owner;
}
