/*
 * A state that, in registerStates, passes each non-null entry of its list, cast to LabelData, to
 * the drawer registry together with this state, then runs the onActivate hook.
 */
package unnamed;

public class AppState extends AbstractState
{
   private ObjectList states;
   
   protected AppState() {
      this.states = null;
   }
   
   public final void registerStates() {
      // With no list set, it returns before onActivate, so the hook does not run.
      if (this.states == null) {
         return;
      }
      for (int i = 0; i < this.states.size(); ++i) {
         final Object value = this.states.get(i);
         if (value != null) {
            DrawerRegistry.getInstance().applyDrawerReference((LabelData)value, this);
         }
      }
      this.onActivate();
   }
   
   protected void onActivate() {
   }
   
   public final void setStates(final ObjectList states) {
      this.states = states;
   }
   
   public void onDeactivate() {
   }
}
