package unnamed;

import java.util.Hashtable;

final class LayoutCache
{
   public ObjectList[] layers;
   public Hashtable cache;
   
   public LayoutCache(final TaskQueue taskQueue) {
      this.cache = new Hashtable();
      // Always three layers, each created empty.
      this.layers = new ObjectList[3];
      for (int i = 0; i < this.layers.length; ++i) {
         this.layers[i] = new ObjectList();
      }
   }
}
