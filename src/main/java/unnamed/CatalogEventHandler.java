/*
 * Sends the message to the client's transport for routing when it is processed, and sends it with
 * the throwable when processing fails.
 */
package unnamed;

public final class CatalogEventHandler extends BaseMessage {

	protected final void process(MmsActionClient client) {
		client.getTransport().routeMessage(this);
	}

	protected final void processError(MmsActionClient client, Throwable throwable) {
		client.getTransport().routeError(this, throwable);
	}
}
