/*
 * Event handler that decodes a received image resource and stores it under its asset id, both as a
 * cached image in the controller's image cache and as raw bytes in its image store.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final class ImageLoadHandler extends EventAdapter {
  private final MainController controller;

  ImageLoadHandler(MainController controller) {
    this.controller = controller;
  }

  public final void onImage(ImageResource description)
  {
    try
    {
      // Resources not marked dirty are ignored, so nothing is decoded or stored for them.
      if (description.isDirty()) {
        byte[] imageData = description.getData();
        Image image = Image.createImage(imageData, 0, imageData.length);
        if (image != null) {
          CachedImage cachedImage = new CachedImage(image);
          MainController.getImageCache(this.controller).put(description.getAssetId(), cachedImage);

          // The raw bytes are stored only after decoding succeeded, keeping the cache and the
          // store in step.
          MainController.getImageStore(this.controller).put(description.getAssetId(), imageData);
        }
      }
    }
    catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
