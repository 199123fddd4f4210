/*
 * The current order line is exposed to the UI as text, a thumbnail image and a size label, and
 * setItem chooses which item that is. getText returns the item's name, or "N/A" when no item is
 * set. getImage asks the main controller to load the "VOD_THUMB" image. getSize reports "large"
 * only when the item has a "default" attribute, and "thin" otherwise, which includes the case
 * where no item is set.
 */
package unnamed;

import com.lorvozo.pelephone.mediacenter.MediaCenter;

public final class ThumbnailProvider implements MediaAction {

    private OrderLine item;

    public final String getText(String key) {
        if (item != null) {
            if (item.getGroupName() != null && item.getGroupName().equals("bwb:container")) {
                return item.getName();
            } else {
                return item.getName();
            }
        }
        return "N/A";
    }

    public final void setItem(OrderLine item) {
        this.item = item;
    }

    public final OrderLine getItem() {
        return item;
    }

    /**
     * Only "VOD_THUMB" yields an image, and key must not be null. Without a "default" attribute the
     * "DEFdefault" image is requested without an id; otherwise the result is the item's own image
     * or null.
     */
    public final CachedImage getImage(String key) {
        if (key.equals("VOD_THUMB")) {
            if (item != null) {
                if (item.getAttribute("default") == null) {
                    // With no "default" attribute there is no image id, so the controller is
                    // called with null ids, the "default" kind and the "DEFdefault" name.
                    return MediaCenter.mainController.loadImage(null, null, "default", "DEFdefault");
                }
                String ref = null;
                if ((ref = item.getAttribute("default").getId()) != null) {
                    CachedImage image = null;
                    // A "default" attribute whose id is null, or a null result from the
                    // controller, falls through to the final null return.
                    if ((image = MediaCenter.mainController.loadImage(item.getId(), ref, "default", "DEFdefault")) != null) {
                        return image;
                    }
                }
            }
        }
        return null;
    }

    public final String getSize() {

        boolean largeFlag = false;
        if ((item != null) && (item.getAttribute("default") != null)) {
            largeFlag = true;
        }

        if (largeFlag) {
            return "large";
        }
        return "thin";
    }
}
