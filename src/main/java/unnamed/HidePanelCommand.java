package unnamed;

final class HidePanelCommand extends AnimatorGroup {
    
    private final Component panel;
    
    HidePanelCommand(TvDrawerScreen parent, Animator o, boolean b, Component panel) {
        super(o, b);
        this.panel = panel;
    }

    /**
     * The panel is hidden as soon as the animation starts.
     */
    public final void onStart() {
        panel.setVisible(false);
    }
}
