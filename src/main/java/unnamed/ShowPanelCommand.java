package unnamed;

final class ShowPanelCommand extends AnimatorGroup {
    
    private final Component panel;

    ShowPanelCommand(TvDrawerScreen parent, Animator o, boolean b, Component panel) {
        super(o, true);
        this.panel = panel;
    }

    /**
     * The panel becomes visible only once the animation ends.
     */
    public final void onEnd() {
        panel.setVisible(true);
    }
}
