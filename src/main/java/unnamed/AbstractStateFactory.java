/*
 * Keeps one shared factory that builds AbstractState objects by name; getInstance returns null
 * until setInstance stores a non-null factory.
 */
package unnamed;

public abstract class AbstractStateFactory
{
   private static AbstractStateFactory instance;
   
   protected AbstractStateFactory() {
   }
   
   public static void setInstance(final AbstractStateFactory instance) {
      // Once a factory is set, a second assignment throws; storing null leaves the slot open for a
      // later call.
      if (AbstractStateFactory.instance != null) {
         throw new RuntimeException("AbstractStateFactory is already assigned");
      }
      AbstractStateFactory.instance = instance;
   }
   
   public static AbstractStateFactory getInstance() {
      return AbstractStateFactory.instance;
   }
   
   public abstract AbstractState createState(final String name);
}
