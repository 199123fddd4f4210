package unnamed;

final class ShowPanelCommand extends AnimatorGroup {
    
    private final Component panel;

    ShowPanelCommand(TvDrawerScreen parent, Animator animator, boolean reverse, Component panel) {
        super(animator, true);
        this.panel = panel;
    }

    /**
     * The panel becomes visible only once the animation ends. It is shown without becoming its
     * container's selection, which would hide the video beside it.
     */
    public final void onEnd() {
        panel.setVisibleAndNotify(true, false);
    }
}
