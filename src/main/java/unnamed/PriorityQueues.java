package unnamed;

import java.util.Hashtable;

/**
 * A task queue's lists, one for each priority, and its table of counts by task name.
 */
final class PriorityQueues
{
   public ObjectList[] layers;
   public Hashtable cache;
   
   public PriorityQueues(final TaskQueue taskQueue) {
      this.cache = new Hashtable();
      // Always three layers, each created empty.
      this.layers = new ObjectList[3];
      for (int i = 0; i < this.layers.length; ++i) {
         this.layers[i] = new ObjectList();
      }
   }
}
