/*
 * A message that routes itself through the client's transport: process hands it to routeMessage
 * and processError to routeError with the throwable. createLoader gives a new
 * SessionResponseHandler on each call.
 */
package unnamed;

public final class SessionTask extends BaseMessage
{
   private ItemRegistry session;
   
   protected final void process(final MmsActionClient mmsActionClient) {
      mmsActionClient.getTransport().routeMessage(this);
   }
   
   protected final void processError(final MmsActionClient mmsActionClient, final Throwable t) {
      mmsActionClient.getTransport().routeError(this, t);
   }
   
   protected final ResponseParser createLoader() {
      return new SessionResponseHandler(this);
   }
   
   public final ItemRegistry getSession() {
      return this.session;
   }
   
   public final void setSession(final ItemRegistry session) {
      this.session = session;
   }
}
