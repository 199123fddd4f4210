/*
 * Plain holder for an endpoint's label, URL and type strings; each is read and written through its
 * own getter and setter, with no checks or defaults.
 */
package unnamed;

public final class Endpoint {
   private String label;
   private String url;
   private String type;

   public final String getLabel() {
      return this.label;
   }

   public final void setLabel(String label) {
      this.label = label;
   }

   public final String getUrl() {
      return this.url;
   }

   public final void setUrl(String url) {
      this.url = url;
   }

   public final String getType() {
      return this.type;
   }

   public final void setType(String type) {
      this.type = type;
   }
}
