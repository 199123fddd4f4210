package unnamed;


final class CarouselResultHandler extends BaseHandler {

	private OrderLineList lines = null;
	private Carousel carousel = null;

	public CarouselResultHandler(MainController controller, OrderLineList lines,
			Carousel carousel) {
		super(controller);

		// A null collaborator fails here, at construction, rather than later in onItemList.
		if (lines == null || carousel == null) {
			throw new RuntimeException("Null initialization Parameters!");
		}

		this.lines = lines;
		this.carousel = carousel;
	}

	public final void onError(Throwable throwable) {
	}

	public final void onItemList(ItemListMessage message) {
		// Only dirty messages with at least one result are applied. First-result items are
		// appended to lines, become the carousel model, then every engine refreshes.
		if (message.isDirty()) {
			int vectorSize = message.getResponse().getItemCount();
			if (vectorSize > 0) {
				ObjectList indexes = message.getResponse().getEntry(0).getItems();
				indexes.trimToSize();

				OrderLineList target = lines;
				ObjectList sample = indexes;

				for (int i = 0; i < sample.size(); i++) {
					target.add((OrderLine) sample.getAt(i));
				}
					carousel.setModel(indexes);

				// Notify every registered drawer engine
				for (int i = 0; i < mainController.pendingRequests.size(); i++) {
					((com.lorvozo.pelephone.mediacenter.EventAdapter) mainController.pendingRequests.getAt(i)).onOpen();
				}
			}

		}
	}
}
