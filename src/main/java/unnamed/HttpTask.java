/*
 * Runs one HTTP request as a background job and passes the result to subclass hooks. run calls
 * prepare and builds the URL unless one is already set. It sends the user agent, headers and any
 * POST body, then reads the body in 8 KB chunks into memory or into a file. A 200 goes to
 * onResponse or onSuccess, and a 301, 302 or 307 schedules a createRedirectTask copy at the
 * Location URL. Other codes and exceptions go to retryIfPossible, then onError. An OMA download
 * descriptor response instead schedules a follow-up task for the object it names.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public abstract class HttpTask extends AbstractJob implements AnimationCallback {
  public static boolean verbose = false;
  private static boolean debug = false;
  /**
   * Headers applied to every task's request, set before the task's own requestHeaders.
   */
  public static final Hashtable globalHeaders = new Hashtable();
  /**
   * Query parameters placed before each task's own parameters whenever run builds the URL from
   * baseUrl.
   */
  public static final Hashtable globalParams = new Hashtable();
  /**
   * Empty by default; the User-Agent header is only sent once this holds text.
   */
  private static String userAgent = "";
  protected TimedComponent client;
  protected byte[] postData;
  protected boolean connected;
  protected Selectable progressListener;
  protected Hashtable responseHeaders;
  protected String url;
  protected String baseUrl;
  protected boolean redirected;
  protected String fileName;
  protected Hashtable params;
  /**
   * Set only by updateProgress. Once true, run stops reading and skips the result hooks, and
   * closeStreams deletes a partly written file.
   */
  private boolean cancelled;
  private boolean saveToFile;
  protected int redirectCount;
  private int timeoutMs;
  private String method;
  private HttpClientConnection connection;
  private InputStream inputStream;
  private OutputStream outputStream;
  /**
   * Set only on follow-up tasks made for a download descriptor. Its objectUri replaces the URL,
   * and its install-notify URI is sent a status after the download.
   */
  private DownloadDescriptor omaDescriptor;
  private FileConnection fileConnection;
  private OutputStream fileOutputStream;
  private Hashtable requestHeaders;

  public HttpTask(TimedComponent client) {
    this(client, null);
  }

  public HttpTask(TimedComponent client, Selectable progressListener) {
    this.requestHeaders = new Hashtable();
    this.params = new Hashtable();
    // GET sends no body; only the exact string "POST" makes run write postData.
    this.method = "GET";
    this.connected = false;
    this.timeoutMs = 30000;
    // Starting at 1 means retryIfPossible reschedules only if a subclass lowers this below 1.
    this.redirectCount = 1;
    this.client = client;
    this.progressListener = progressListener;
  }

  protected abstract void prepare();
  protected abstract void onResponse(byte[] data) throws IOException;
  protected abstract void onSuccess();
  protected abstract void onError(Throwable error);
  protected abstract HttpTask createRedirectTask();

  public void run() {
    // This outer catch logs anything thrown in prepare, in the hooks, or in the error path itself,
    // so run never throws to the job runner.
    try {
      this.prepare();
      try {
        // Precedence: a descriptor URI first, then a url that is already set (as on redirect
        // tasks, which therefore carry no parameters), and only then baseUrl plus parameters.
        if(this.omaDescriptor != null) {
          Log.logInfo(this, "OMA Download Descriptor found: URL will be overwritten. Using ObjectURI: " + this.omaDescriptor.objectUri);
          this.url = this.omaDescriptor.objectUri;
        } else if(this.url == null) {
          StringBuffer buffer;
          // Example: baseUrl B, global {a=1} and task {b=2} give "B?a=1&b=2&", which becomes
          // "B?a=1&b=2" once the trailing & is dropped. Key order within each table follows
          // Hashtable enumeration and is not fixed.
          if(this.params.size() > 0 || globalParams.size() > 0) {
            (buffer = new StringBuffer(this.baseUrl)).append("?");
            if(globalParams.size() > 0) {
              buffer.append(encodeParams(globalParams));
            }

            if(this.params.size() > 0) {
              buffer.append(encodeParams(this.params));
            }

            // drop the trailing "&"
            buffer.deleteCharAt(buffer.length() - 1);
            this.url = buffer.toString();
          } else {
            this.url = this.baseUrl;
          }
        }

        this.connection = HttpClientConnection.open(this.url, 3, true);
        Log.logDebug(this, "Opening URL: " + this.url);
        this.connection.setRequestMethod(this.method);
        if(userAgent != null && userAgent.length() > 0) {
          this.connection.setRequestProperty("User-Agent", userAgent);
        }

        if(!this.cancelled) {
          this.applyRequestHeaders();
        }

        if(!this.cancelled && this.method.equals("POST")) {
          this.outputStream = this.connection.openOutputStream();
          this.outputStream.write(this.postData);
          this.outputStream.flush();
        }

        int responseCode = this.connection.getResponseCode();
        this.connected = true;
        // Headers are read before anything else, so that the lowercased content-type and location
        // keys exist for the checks below.
        this.readHeaders();
        long length = this.connection.getLength();
        String directory = null;
        // When saving, the directory comes from resolveFileName. If it is null, run ends with
        // neither onSuccess nor onError, though finally still closes the connection.
        if(this.saveToFile && (directory = this.resolveFileName(this.fileName, length)) == null) {
          return;
        }

        if(responseCode == 200) {
          this.inputStream = this.connection.openInputStream();
          boolean isDownloadDescriptor = false;
          // A 200 response without a Content-Type header throws here and is handled by the catch
          // below like a connection error.
          if(this.responseHeaders.get("content-type").toString().indexOf("application/vnd.oma.dd+xml") != -1) {
            Log.logInfo(this, "Found OMA DRM header");
            isDownloadDescriptor = true;
          }

          // A descriptor is always buffered in memory, even when saving is on, because it must be
          // parsed rather than stored.
          if(this.saveToFile && !isDownloadDescriptor) {
            this.fileConnection = (FileConnection)Connector.open(directory + this.fileName);
            // Any existing file is removed first, so the new file holds only this download.
            if(this.fileConnection.exists()) {
              this.fileConnection.delete();
            }

            this.fileConnection.create();
            this.fileOutputStream = this.fileConnection.openOutputStream();
          }

          ByteArrayOutputStream buffered = null;
          OutputStream out;
          if(this.saveToFile && !isDownloadDescriptor) {
            out = this.fileOutputStream;
          } else {
            out = buffered = new ByteArrayOutputStream();
          }

          byte[] chunk = new byte[8192];

          long total = 0L;
          int read;
          // cancelled is tested after each read, so when updateProgress sets it, the chunk just
          // read is dropped and the loop ends.
          while((read = this.inputStream.read(chunk)) != -1 && !this.cancelled) {
            out.write(chunk, 0, read);
            out.flush();
            total += read;
            // Progress, and so cancellation, is not polled while a descriptor is read.
            if(!isDownloadDescriptor) {
              this.updateProgress(total, length);
            }
          }

          // Streams are closed before the hooks run, so a saved file is complete when onSuccess
          // runs, and a cancelled download's file is already deleted when run returns.
          this.closeStreams();
          if(this.cancelled) {
            return;
          }

          if(isDownloadDescriptor) {
            // OMA download descriptor: a new task fetches the object it points to
            byte[] descriptorData = buffered.toByteArray();
            Log.logInfo(this, "Managing OMA DRM message...");
            DownloadDescriptor descriptor = new DownloadDescriptor(descriptorData);
            Log.logInfo(this, "OMA DRM message decoded");
            HttpTask next = this.createRedirectTask();
            int dotIndex;
            // For a DRM type, "clip.mp4" becomes "clip.dm". fileName must be non-null when mimeType
            // contains "drm".
            if(descriptor.mimeType.indexOf("drm") != -1 && (dotIndex = this.fileName.lastIndexOf('.')) != -1) {
              next.fileName = this.fileName.substring(0, dotIndex) + ".dm";
            }

            // The follow-up task's run replaces its URL with the descriptor's objectUri.
            next.omaDescriptor = descriptor;
            this.client.scheduleNow(next);
          } else {
            // This task was itself created for a descriptor, so a notification with the fixed
            // status 900 is scheduled to the descriptor's install-notify URI.
            if(this.omaDescriptor != null) {
              String notifyUri = this.omaDescriptor.installNotifyUri;
              int statusCode = 900;
              Log.logInfo(this, "OMA DRM download performed. Result is being notified (" + statusCode + ", " + notifyUri + ")");
              IntegerPayload notification = new IntegerPayload(this.client, statusCode, notifyUri);
              this.client.scheduleNow(notification);
            }

            // A saved file gives onSuccess no data; otherwise the whole buffered body goes to
            // onResponse.
            if(this.saveToFile) {
              this.onSuccess();
            } else {
              this.onResponse(buffered.toByteArray());
            }

            return;
          }
        } else {
          if(responseCode == 307 || responseCode == 301 || responseCode == 302) {
            // The new task gets the Location value as its url, so it skips URL building and
            // carries no parameters.
            String location = (String)this.responseHeaders.get("location");
            HttpTask next;
            (next = this.createRedirectTask()).url = location;
            next.redirected = true;
            this.client.scheduleNow(next);
            return;
          }

          // Any other status code counts as a failure unless the task was cancelled or a retry was
          // scheduled.
          if(!this.cancelled && !this.retryIfPossible()) {
            this.onError(new Exception());
            return;
          }
        }

      } catch (Throwable error) {
        Log.logWarning(this, "Error in connection", error);
        if(!this.cancelled && !this.retryIfPossible()) {
          this.onError(error);
        }
      } finally {
        this.closeStreams();
      }
    } catch (Throwable error) {
      Log.logError(this, "Task failed", error);
    }
  }

  /**
   * Writes key=value& for each entry, URL-encoding only the values. Because every pair ends with
   * &, the global and per-task strings join without a separator, and run removes the final &.
   */
  private static String encodeParams(Hashtable table) {
    StringBuffer buffer = new StringBuffer();
    Enumeration keys = table.keys();

    while(keys.hasMoreElements()) {
      String key = keys.nextElement().toString();
      buffer.append(key);
      buffer.append("=");
      buffer.append(UrlEncoder.encode(table.get(key).toString()));
      buffer.append("&");
    }

    return buffer.toString();
  }

  /**
   * Each resource has its own try, so one failed close does not skip the rest, and a field is
   * nulled only after it closes. run calls this after the read loop and again in finally; the
   * second call finds the closed resources null.
   */
  private void closeStreams() {
    if(this.inputStream != null) {
      try {
        this.inputStream.close();
        this.inputStream = null;
      } catch (Throwable error) {
        Log.logWarning(this, "Error closing input stream", error);
      }
    }

    if(this.outputStream != null) {
      try {
        this.outputStream.close();
        this.outputStream = null;
      } catch (Throwable error) {
        Log.logWarning(this, "Error closing output stream", error);
      }
    }

    if(this.connection != null) {
      try {
        this.connection.close();
        this.connection = null;
      } catch (Throwable error) {
        Log.logWarning(this, "Error closing network connection", error);
      }
    }

    // a cancelled download leaves no partial file behind
    if(this.saveToFile && this.cancelled && this.fileConnection != null) {
      try {
        this.fileConnection.delete();
      } catch (Throwable error) {
        Log.logWarning(this, "Error closing deleting file", error);
      }
    }

    if(this.fileOutputStream != null) {
      try {
        this.fileOutputStream.close();
        this.fileOutputStream = null;
      } catch (Throwable error) {
        Log.logWarning(this, "Error closing file output stream", error);
      }
    }

    if(this.fileConnection != null) {
      try {
        this.fileConnection.close();
        this.fileConnection = null;
      } catch (Throwable error) {
        Log.logWarning(this, "Error closing file connection", error);
      }
    }

  }

  /**
   * Returns true only when a copy with redirectCount raised by one has been scheduled to run after
   * 2500 ms, which stops run from calling onError.
   */
  private boolean retryIfPossible() {
    if(this.redirectCount < 1) {
      HttpTask retry;
      (retry = this.createRedirectTask()).redirectCount = this.redirectCount + 1;
      this.client.schedule(retry, 2500L);
      return true;
    } else {
      return false;
    }
  }

  private void readHeaders() throws IOException {
    this.responseHeaders = new Hashtable();
    String key = this.connection.getHeaderFieldKey(0);

    // Keys are stored lowercased, so callers look up "content-type" and "location" whatever case
    // the server used. The loop ends at the first index whose key is null.
    for(int index = 0; (key = this.connection.getHeaderFieldKey(index)) != null; ++index) {
      key = this.connection.getHeaderFieldKey(index).toLowerCase();
      this.responseHeaders.put(key, this.connection.getHeaderField(index));
    }

  }

  public final void setProgressListener(Selectable progressListener) {
    this.progressListener = progressListener;
  }

  /**
   * Global headers are set first and the task's own headers after them, each as key and toString
   * value.
   */
  private void applyRequestHeaders() throws IOException {
    Enumeration keys;
    String key;
    if(globalHeaders.size() > 0) {
      keys = globalHeaders.keys();

      while(keys.hasMoreElements()) {
        key = keys.nextElement().toString();
        this.connection.setRequestProperty(key, globalHeaders.get(key).toString());
      }
    }

    if(this.requestHeaders.size() > 0) {
      keys = this.requestHeaders.keys();

      while(keys.hasMoreElements()) {
        key = keys.nextElement().toString();
        this.connection.setRequestProperty(key, this.requestHeaders.get(key).toString());
      }
    }

  }

  /**
   * Marks the task cancelled when the progress listener is no longer selectable. If the listener
   * throws, the flag stays as it was.
   */
  private void updateProgress(long received, long total) {
    if(this.progressListener != null) {
      try {
        this.cancelled = !this.progressListener.isSelectable();
      } catch (Throwable error) {
        ;
      }
    }

  }

  /**
   * Returns the progress listener's text, which run places in front of fileName to form the file
   * URL. It returns null when there is no listener or getText throws, and run then stops.
   */
  private String resolveFileName(String name, long size) {
    if(this.progressListener != null) {
      try {
        return this.progressListener.getText();
      } catch (Throwable error) {
        ;
      }
    }

    return null;
  }
}
