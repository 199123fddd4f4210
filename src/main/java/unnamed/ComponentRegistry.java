/*
 * Keeps two static lookups that the whole program shares. One is a root container that handles
 * searches by name, by path and by child name. The other is a single untyped Hashtable, keyed by
 * name, that holds registrable entries, integers, styles, textures and text styles side by side.
 * Each typed getter casts whatever is stored under the key, so a value stored as one type and read
 * as another throws ClassCastException.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

public final class ComponentRegistry {
   private static ContainerComponent rootNode = new ContainerComponent("root");
   private static Hashtable registry = new Hashtable();

   public static Enumeration listEntries() {
      return registry.elements();
   }

   public static Component findNode(String name) {
      return rootNode.findComponent(name);
   }

   public static Component findItemNode(String name) {
      return rootNode.getComponentByPath(name);
   }

   public static Component findChildNode(String name) {
      return rootNode.getChild(name);
   }

   public static void register(Registrable entry) {
      // The entry's own name is the key, so a later entry with the same name replaces the earlier
      // one.
      registry.put(entry.getName(), entry);
   }

   public static void registerInt(String key, int value) {
      registry.put(key, new Integer(value));
   }

   /**
    * A missing key gives -1, which reads the same as a stored -1.
    */
   public static int getInt(String key) {
      Object value;
      return (value = registry.get(key)) == null?-1:((Integer)value).intValue();
   }

   public static Style getStyle(String key) {
      Object value;
      // A null key returns null before the lookup, because Hashtable.get throws on a null key; the
      // other getters have no such check.
      return (key != null && (value = registry.get(key)) != null)?(Style)value:null;
   }

   public static Registrable getRegistrable(String key) {
      Object value;
      return (value = registry.get(key)) == null?null:(Registrable)value;
   }

   public static ItemContainer getTexture(String key) {
      Object value;
      return (value = registry.get(key)) == null?null:(ItemContainer)value;
   }

   public static TextStyle getTextStyle(String key) {
      Object value;
      return (value = registry.get(key)) == null?null:(TextStyle)value;
   }

   public static ContainerComponent getRootNode() {
      return rootNode;
   }
}
