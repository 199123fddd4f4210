/*
 * Routes itself through the client's transport, as a message when processed or together with the
 * error on failure.
 */
package unnamed;

public final class ErrorAwareScreen extends BaseMessage {
   protected final void process(MmsActionClient client) {
      client.getTransport().routeMessage(this);
   }

   protected final void processError(MmsActionClient client, Throwable error) {
      client.getTransport().routeError(this, error);
   }
}
