package unnamed;

import java.io.IOException;

public class FetchTask extends HttpTask {
   protected QueryRequest engine;

   public FetchTask(QueryRequest engine, MmsActionClient client) {
      this(engine, client, 0, (String)null);
   }

   public FetchTask(QueryRequest engine, MmsActionClient client, int redirectCount, String fileId) {
      super(client);
      this.engine = engine;
      this.redirectCount = redirectCount;
      this.fileName = fileId;
   }

   protected void prepare() {
      // After a redirect the URL and parameters are already set, so they are not rebuilt.
      if (!this.redirected) {
         this.baseUrl = (new StringBuffer()).append(MmsActionClient.baseUrl).append(this.engine.url).toString();
         this.params = this.engine.parameters;
      }

   }

   protected void onResponse(byte[] data) throws IOException {
      // Missing headers or a non-XML content type go to onData; XML bodies are written to the
      // handler; both are then processed.
      if (this.responseHeaders == null || this.responseHeaders.get("content-type") == null || this.responseHeaders.get("content-type").toString().indexOf("text/xml") == -1) {
         this.engine.handler.onData(data);
      } else {
         this.engine.handler.write(data);
      }

      this.engine.handler.process((MmsActionClient)this.listener);
   }

   protected void onSuccess() {
      this.engine.handler.process((MmsActionClient)this.listener);
   }

   protected void onError(Throwable e) {
      try {
         this.engine.handler.processError((MmsActionClient)this.listener, e);
      } catch (Throwable ignored) {
      }

   }

   protected HttpTask createRedirectTask() {
      // The redirect task starts with redirect count 0 and no file id; only the progress listener
      // is carried over.
      FetchTask task = new FetchTask(this.engine, (MmsActionClient)this.listener);
      task.setProgressListener(this.progressListener);
      return task;
   }
}
