/*
 * A component of type "spacer" that draws nothing; its children are spacers named as requested.
 */
package unnamed;

public final class SpacerNode extends Component {
   public SpacerNode(String name) {
      super("spacer", name);
   }

   public final Component createChild(String name) {
      return new SpacerNode(name);
   }

   protected final void drawContent() {
   }
}
