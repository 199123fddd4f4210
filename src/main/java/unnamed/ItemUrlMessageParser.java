/*
 * Fills an ItemUrlMessage from response tags: "url" supplies the fcs attribute and the element
 * text, "sessionInfo" and "options" go to the base parser's helpers, and other tags are ignored.
 */
package unnamed;

final class ItemUrlMessageParser extends ResponseParser
{
   private final ItemUrlMessage config;
   
   ItemUrlMessageParser(final ItemUrlMessage config) {
      super(config);
      this.config = config;
   }
   
   protected final void onItem(final String tag) {
      if (tag.equals("url")) {
         this.config.fcsUrl = this.reader.getAttribute("fcs");
         this.config.url = this.reader.getText();
      }
      else if (tag.equals("sessionInfo")) {
         this.parseSessionInfo();
      }
      else if (tag.equals("options")) {
         ItemUrlMessage.setOptions(this.config, this.parseOptions());
      }
   }
}
