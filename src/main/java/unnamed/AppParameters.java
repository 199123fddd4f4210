/*
 * Holds string settings as one table stored under the item "app_parameters". loadIndex must run
 * first, because it creates the table, and edits persist only after saveParameters writes the
 * whole table back.
 */
package unnamed;

import java.util.Hashtable;

public final class AppParameters extends PersistentStore {
   private Hashtable parameters;

   public AppParameters(String collectionName) {
      super(collectionName);
   }

   public final void loadIndex(boolean reload) {
      super.loadIndex(reload);
      if (!reload) {
         this.loadItem("app_parameters");
      }

      // If no table was loaded, an empty one is used, so lookups return null instead of failing.
      this.parameters = (Hashtable)this.loaded.get("app_parameters");
      if (this.parameters == null) {
         this.parameters = new Hashtable();
      }

   }

   public final Object getParameter(String key) {
      return this.parameters.get(key);
   }

   public final void setParameter(String key, String value) {
      this.parameters.put(key, value);
   }

   public final void saveParameters() {
      this.saveItem("app_parameters", 1, this.parameters, DataCodec.serializeTable(this.parameters), true);
   }
}
