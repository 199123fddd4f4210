/*
 * Takes an item-list result for a carousel. When the message is dirty and holds at least one
 * entry, the first entry's items are trimmed, appended to the order-line list and set as the
 * carousel model, and then each of the controller's pending requests gets onOpen. Clean or empty
 * results change nothing.
 */
package unnamed;


final class CarouselResultHandler extends BaseHandler {

	private OrderLineList lines = null;
	private Carousel carousel = null;

	public CarouselResultHandler(MainController controller, OrderLineList lines,
			Carousel carousel) {
		super(controller);

		// Both references are required, so a null argument fails construction with a
		// RuntimeException.
		if (lines == null || carousel == null) {
			throw new RuntimeException("Null initialization Parameters!");
		}

		this.lines = lines;
		this.carousel = carousel;
	}

	public final void onError(Throwable throwable) {
	}

	public final void onItemList(ItemListMessage message) {
		if (message.isDirty()) {
			if (message.getResponse().getEntryCount() > 0) {
				ObjectList items = message.getResponse().getEntry(0).getItems();
				items.trimToSize();

				for (int i = 0; i < items.size(); i++) {
					lines.add((OrderLine) items.getAt(i));
				}
				carousel.setModel(items);

				// Notify every registered drawer engine
				for (int i = 0; i < mainController.pendingRequests.size(); i++) {
					((com.lorvozo.pelephone.mediacenter.EventAdapter) mainController.pendingRequests.getAt(i)).onOpen();
				}
			}

		}
	}
}
