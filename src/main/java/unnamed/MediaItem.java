/*
 * Holds a named media entry with a title and selected and locked flags, all starting null or
 * false; it does no checks. AppContext.saveChannels keys registry replacement on getName, so two
 * items with equal names replace each other.
 */
package unnamed;

public final class MediaItem
{
   private String name;
   private boolean selected;
   private boolean locked;
   private String title;
   
   public final String getName() {
      return this.name;
   }
   
   public final void setName(final String name) {
      this.name = name;
   }
   
   public final boolean isSelected() {
      return this.selected;
   }
   
   public final void setSelected(final boolean selected) {
      this.selected = selected;
   }
   
   public final String getTitle() {
      return this.title;
   }
   
   public final void setTitle(final String title) {
      this.title = title;
   }
   
   public final boolean isLocked() {
      return this.locked;
   }
   
   public final void setLocked(final boolean locked) {
      this.locked = locked;
   }
}
