/*
 * Base class with an empty default for each callback: model, image, task and list results, view
 * and item-list messages, errors, focus changes and catalog events. Subclasses override only the
 * callbacks they need, and all the others do nothing.
 */
package unnamed;

public abstract class EventAdapter {

	public void onConfig(ClientConfig config) {
	}

	public void onFinished() {
	}

	public void onImage(ImageResource image) {
	}

	public void onTask(SessionTask task) {
	}

	public void onTaskError(SessionTask task) {
	}

	public void onList(ListContainer container) {
	}

	public void onReset() {
	}

	public void onView(ItemUrlMessage message) {
	}

	public void onStart() {
	}

	public void onItemList(ItemListMessage message) {
	}

	public void onError(Throwable throwable) {
	}

	public void onErrorScreen(ErrorAwareScreen screen) {
	}

	public void onFocusLost() {
	}

	public void onCatalogEvent(CatalogEventHandler message) {
	}

	public void onFocusGained() {
	}

}
