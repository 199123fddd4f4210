/*
 * On start, returns at once when the owner has no jingle transition. Otherwise it stops that
 * transition and passes null to clearJingleTransition for the owner.
 */
package unnamed;

final class StopJingleTask extends AnimatorGroup {

    public final void onStart() {
        if (MusicDrawer.getJingleTransition(owner) == null)
            return;
        MusicDrawer.getJingleTransition(owner).stop();
        MusicDrawer.clearJingleTransition(owner, null);
    }

    StopJingleTask(MusicDrawer owner) {
        this.owner = owner;
    }

    private final MusicDrawer owner;
}
