package unnamed;

import java.util.Hashtable;

/**
 * Hashtable with a reverse value-to-key map, so lookup and removal by value need no scan. Values
 * must be unique; a repeated value maps back only to the latest key.
 */
public final class BiHashtable extends Hashtable
{
   private Hashtable reverseMap;
   
   public BiHashtable() {
      this.reverseMap = new Hashtable();
   }
   
   public final synchronized Object put(final Object o, final Object o2) {
      // Clears the old value's reverse entry so it no longer resolves to this key.
      if (this.containsKey(o)) {
         final Object value = this.get(o);
         this.reverseMap.remove(value);
      }
      this.reverseMap.put(o2, o);
      return super.put(o, o2);
   }
   
   public final synchronized Object get(final Object o) {
      return super.get(o);
   }
   
   public final synchronized Object remove(final Object o) {
      final Object value = this.get(o);
      if (value != null)
         this.reverseMap.remove(value);
      return super.remove(o);
   }
   
   public final synchronized Object removeByValue(final Object o) {
      final Object value = this.reverseMap.get(o);
      if (value != null)
         this.remove(value);
      return value;
   }
   
   public final synchronized boolean containsKey(final Object o) {
      return super.containsKey(o);
   }
   
   /**
    * Checks values through the reverse map, not the forward table.
    */
   public final synchronized boolean contains(final Object o) {
      return this.reverseMap.containsKey(o);
   }
}
