/*
 * Supplies text and images for one program to a view that asks for them by key. setProgram caches
 * the display name. getImage maps each image key to an attribute kind or a registry entry, with
 * the watched flag choosing between two options, and loads attribute images through the main
 * controller.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

public final class ProgramAssetProvider implements ProgramAssets {
   private OrderLine program = null;
   private String programName;
   /**
    * Passed with every image request to the main controller.
    */
   String promoPrefix = "DEFTVpromo";
   private boolean watched;

   public final String getText(String key) {
      // Only PROGRAM_NAME has text; a null key throws.
      return key.equals("PROGRAM_NAME")?this.programName:null;
   }

   public final void setProgram(OrderLine program) {
      this.program = program;
      // A program without a displayName keeps the name from the previous program.
      if(this.program != null && this.program.getItem("displayName") != null) {
         this.programName = this.program.getItem("displayName").getValue();
      }

   }

   public final OrderLine getProgram() {
      return this.program;
   }

   public final CachedImage getImage(String key) {
      if(this.program != null) {
         String imageKind = null;
         if(key.equals("PROGRAM_THUMB")) {
            imageKind = "special";
         } else if(key.equals("PROGRAM_SPECIAL")) {
            if(this.watched) {
               imageKind = "special";
            } else {
               imageKind = "slideshow";
            }
         } else if(key.equals("PURCHASE_BUTTON")) {
            // The purchase button comes from the registry, not the program, and is switched by the
            // watched flag.
            return this.watched?AppRegistry.getEntry("VOD_showcase_watchagain_button_bkg"):AppRegistry.getEntry("VOD_showcase_buy_button_bkg");
         }

         if(imageKind != null) {
            if(this.program.getAttribute(imageKind) != null) {
               String imageUrl;
               CachedImage image;
               // A null attribute id or a failed load gives null.
               return (imageUrl = this.program.getAttribute(imageKind).getId()) != null && (image = MediaCenter.mainController.loadImage(this.program.getId(), imageUrl, imageKind, this.promoPrefix)) != null?image:null;
            } else {
               // no attribute for this kind: let the controller pick a default image
               return MediaCenter.mainController.loadImage(null, null, imageKind, this.promoPrefix);
            }
         } else {
            return null;
         }
      } else {
         return null;
      }
   }

   public final void setWatched(boolean watched) {
      this.watched = watched;
   }
}
