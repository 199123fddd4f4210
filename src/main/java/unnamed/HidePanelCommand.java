/*
 * This animation group hides the given panel as soon as its animation starts, so the panel is
 * already gone while the animation plays.
 */
package unnamed;

final class HidePanelCommand extends AnimatorGroup {
    
    private final Component panel;
    
    HidePanelCommand(TvDrawerScreen parent, Animator animator, boolean reverse, Component panel) {
        super(animator, reverse);
        this.panel = panel;
    }

    public final void onStart() {
        panel.setVisible(false);
    }
}
