/*
 * Draws an item through private copies of two template nodes, a normal one and an optional focused
 * one, and measures them. show picks the node for the selected state, loads the item's resources
 * into it, then positions and draws it. getWidth and getHeight measure the same choice of node,
 * resolving a mode-2 percentage constraint against the reference node when one is set and
 * otherwise laying the node out.
 */
package unnamed;

public final class FocusableRenderer
{
    private Component normalNode;
    private Component focusedNode;
    private Component activeNode;
    private Component referenceNode;
    private boolean selectable;
    private boolean selected;
    
    public FocusableRenderer() {
    }
    
    /**
     * Each node is a child created from its template and then detached; with no focused template,
     * every method falls back to the normal node.
     */
    public FocusableRenderer(final Component normalNode, final Component focusedNode) {
        this.normalNode = normalNode.createChild("[renderer]_" + normalNode.getTitle() + "_normal");
        this.normalNode.setFocusable(true);
        this.focusedNode = ((focusedNode != null) ? focusedNode.createChild("[renderer]_" + focusedNode.getTitle() + "_focused") : null);
        this.normalNode.setParent(null);
        if (this.focusedNode != null) {
            this.focusedNode.setParent(null);
            this.focusedNode.setFocusable(true);
        }
    }
    
    public final void show(final ProgramAssets item, final int x, final int y, final int flags) {
        // Bit 0x1 sets selectable and bit 0x2 sets selected; selected also picks the focused
        // node, e.g. flags 3 sets both.
        this.selectable = ((flags & 0x1) != 0x0);
        this.selected = ((flags & 0x2) != 0x0);
        (this.activeNode = this.pickNode(this.selected)).applyResources(item);
        // Focusable is switched on only around drawComponent and off again after it.
        this.activeNode.setFocusable(true);
        this.activeNode.setPosition(x, y);
        this.activeNode.drawComponent();
        this.activeNode.setFocusable(false);
    }
    
    public final int getWidth(final boolean focused) {
        final Component node = (focused && this.focusedNode != null) ? this.focusedNode : this.normalNode;
        // E.g. mode 2 with value 50 and a reference inner width of 301 sets the width to 150,
        // since integer division truncates.
        if (this.referenceNode != null && node.getWidthConstraint() != null && node.getWidthConstraint().getMode() == 2) {
            // Width given as a percentage of the reference node
            node.getBounds().width = this.referenceNode.getInnerWidth() * node.getWidthConstraint().getValue() / 100;
        }
        else {
            node.layoutIfNeeded();
        }
        return node.getWidth();
    }
    
    public final int getHeight(final boolean focused) {
        final Component node = (focused && this.focusedNode != null) ? this.focusedNode : this.normalNode;
        // Same rule as getWidth, using the reference node's inner height.
        if (this.referenceNode != null && node.getHeightConstraint() != null && node.getHeightConstraint().getMode() == 2) {
            // Height given as a percentage of the reference node
            node.getBounds().height = this.referenceNode.getInnerHeight() * node.getHeightConstraint().getValue() / 100;
        }
        else {
            node.layoutIfNeeded();
        }
        return node.getHeight();
    }
    
    /**
     * Also sets the chosen node's focused state to match the request: the flag its skin reads for
     * the "focused" variant.
     */
    public final Component pickNode(final boolean focused) {
        Component node = this.normalNode;
        if (focused && this.focusedNode != null) {
            node = this.focusedNode;
        }
        // When focused is true but there is no focused node, the normal node is returned with the
        // flag set to true.
        node.setVisible(focused);
        return node;
    }
    
    public final void setReferenceNode(final Component referenceNode) {
        this.referenceNode = referenceNode;
    }
}
