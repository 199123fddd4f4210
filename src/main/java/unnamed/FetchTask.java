/*
 * Runs an HTTP request described by a QueryRequest and passes every outcome to that request's
 * message. Response bodies are fed in and processed, a success triggers processing alone, and
 * errors go to processError. prepare builds the address from the client's base URL plus the
 * request path only while the redirected flag is unset, so a redirected task keeps the baseUrl and
 * params it already has.
 */
package unnamed;

import java.io.IOException;

public class FetchTask extends HttpTask {
   protected QueryRequest request;

   public FetchTask(QueryRequest request, MmsActionClient client) {
      this(request, client, 0, null);
   }

   /**
    * The two-argument form starts with a redirect count of zero and a null file id.
    */
   public FetchTask(QueryRequest request, MmsActionClient client, int redirectCount, String fileId) {
      super(client);
      this.request = request;
      this.redirectCount = redirectCount;
      this.fileName = fileId;
   }

   protected void prepare() {
      if (!this.redirected) {
         this.baseUrl = (new StringBuffer()).append(MmsActionClient.baseUrl).append(this.request.url).toString();
         this.params = this.request.parameters;
      }

   }

   protected void onResponse(byte[] data) throws IOException {
      // Missing headers or a non-XML content type go to onData; XML bodies are written to the
      // message; both are then processed.
      if (this.responseHeaders == null || this.responseHeaders.get("content-type") == null || this.responseHeaders.get("content-type").toString().indexOf("text/xml") == -1) {
         this.request.message.onData(data);
      } else {
         this.request.message.write(data);
      }

      this.request.message.process((MmsActionClient)this.client);
   }

   protected void onSuccess() {
      this.request.message.process((MmsActionClient)this.client);
   }

   protected void onError(Throwable e) {
      try {
         // Any Throwable raised while reporting the error is swallowed, so onError itself never
         // throws.
         this.request.message.processError((MmsActionClient)this.client, e);
      } catch (Throwable ignored) {
      }

   }

   protected HttpTask createRedirectTask() {
      // The redirect task reuses the same request and progress listener but goes through the short
      // constructor, so its redirect count and file id start fresh.
      FetchTask task = new FetchTask(this.request, (MmsActionClient)this.client);
      task.setProgressListener(this.progressListener);
      return task;
   }
}
