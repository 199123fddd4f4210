package unnamed;

final class ClearSessionTask extends Task {

    /**
     * Does nothing when no transition is set; otherwise stops it and clears it.
     */
    public final void onStart() {
        if (Owner.getJingleTransition(owner) == null)
            return;
        Owner.getJingleTransition(owner).stop();
        Owner.clearJingleTransition(owner, null);
    }

    ClearSessionTask(Owner mediaowner) {
        owner = mediaowner;
    }

    private final Owner owner;
}
