/*
 * A Hashtable that also keeps a value-to-key map, updated by put and remove, so removeByValue and
 * contains answer by value without scanning the table.
 */
package unnamed;

import java.util.Hashtable;

public final class BiHashtable extends Hashtable
{
   private Hashtable reverseMap;
   
   public BiHashtable() {
      this.reverseMap = new Hashtable();
   }
   
   public final synchronized Object put(final Object key, final Object value) {
      // The old value's reverse entry goes first. If two keys share one value, the reverse map
      // holds only the later key, and removing either key clears it.
      if (this.containsKey(key)) {
         final Object oldValue = this.get(key);
         this.reverseMap.remove(oldValue);
      }
      this.reverseMap.put(value, key);
      return super.put(key, value);
   }
   
   public final synchronized Object get(final Object key) {
      return super.get(key);
   }
   
   public final synchronized Object remove(final Object key) {
      final Object value = this.get(key);
      if (value != null)
         this.reverseMap.remove(value);
      return super.remove(key);
   }
   
   public final synchronized Object removeByValue(final Object value) {
      final Object key = this.reverseMap.get(value);
      if (key != null)
         this.remove(key);
      return key;
   }
   
   public final synchronized boolean containsKey(final Object key) {
      return super.containsKey(key);
   }
   
   public final synchronized boolean contains(final Object value) {
      return this.reverseMap.containsKey(value);
   }
}
