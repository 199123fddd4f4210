/*
 * Presents one HttpConnection interface over two transports. In wrapper mode, the only mode open
 * reaches, every call is forwarded to a platform HttpConnection. In raw mode it opens a plain
 * socket and speaks HTTP/1.1 itself, moving through three states: sendRequest writes the request
 * line, Host header and stored properties (0 to 1), and readResponse parses the status line and
 * headers (1 to 2). Every response accessor calls ensureResponse first, so both steps happen at
 * most once and in order. A chunked body is read through ChunkedInputStream, which is given this
 * connection and the socket stream.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.SocketConnection;
import javax.microedition.io.StreamConnection;

public final class HttpClientConnection implements Connection, ContentConnection, HttpConnection, StreamConnection {
	/**
	 * 0 before the request is written, 1 after it is sent, and 2 once the headers are parsed.
	 */
	private int state;
	private HttpConnection wrappedConnection;
	private StreamConnection socketConnection;
	/**
	 * True when calls go to wrappedConnection instead of the socket-based fields.
	 */
	private boolean isWrapper;
	private InputStream inputStream;
	private OutputStream outputStream;
	private ChunkedInputStream chunkedStream;
	private String url;
	private String host;
	private String file;
	private int port;
	private String requestMethod;
	private int responseCode;
	private String responseMessage;
	private Hashtable requestProperties;
	/**
	 * Parallel lists: the header name at an index pairs with the value at the same index, in
	 * arrival order.
	 */
	private Vector headerKeys;
	private Vector headerValues;
	private static String sharedUrl;
	private static boolean sharedFlag;

	private HttpClientConnection(final HttpConnection httpConnection) {
		this.state                = 0;
		this.wrappedConnection    = null;
		this.isWrapper            = false;
		this.port                 = 80;
		this.requestMethod        = "GET";
		this.requestProperties    = new Hashtable();
		this.headerKeys           = new Vector();
		this.headerValues         = new Vector();
		this.wrappedConnection    = httpConnection;
		// Also stored as the stream connection, so that close, which ends with
		// socketConnection.close, closes the wrapped connection too.
		this.socketConnection     = httpConnection;
		this.isWrapper            = true;
	}

	private HttpClientConnection(final String host, final int port, final String file) {
		this.state                = 0;
		this.wrappedConnection    = null;
		this.isWrapper            = false;
		this.port                 = 80;
		this.requestMethod        = "GET";
		this.requestProperties    = new Hashtable();
		this.headerKeys           = new Vector();
		this.headerValues         = new Vector();
		this.host                 = host;
		this.port                 = port;
		this.file                 = file;
	}

	public static final HttpClientConnection open(final String url, final int mode, final boolean timeouts) throws IOException {
		// Always wraps the platform HTTP connection in read/write mode, whatever the caller asks for.
		return openConnection(url, 3, true, false);
	}

	private static HttpClientConnection openConnection(final String url, final int mode, final boolean timeouts, final boolean rawSocket) throws IOException {
		final HttpClientConnection httpClientConnection;
		if (rawSocket) {
			String address = url;
			if (address.startsWith("http://")) {
				address = address.substring(7);
			}
			final int portIndex = address.indexOf(":");
			int pathIndex;
			if ((pathIndex = address.indexOf("/")) == -1) {
				pathIndex = address.length() - 1;
			}
			int port = 80;
			final String host;
			if (portIndex != -1) {
				host = address.substring(0, portIndex);
				port = Integer.parseInt(address.substring(portIndex + 1, pathIndex));
			}
			else {
				host = address.substring(0, pathIndex);
			}
			String file = null;
			try {
				file = address.substring(pathIndex + 1);
			}
			catch (Exception ex) {}
			httpClientConnection = new HttpClientConnection(host, port, file);
			// The socket opens with the caller's mode and timeout flag, but the HTTP exchange only
			// starts on the first call that needs it.
			final SocketConnection socketConnection = (SocketConnection)Connector.open("socket://" + host + ":" + port, mode, timeouts);
			// Both are set to 0, so small writes go out without delay and keepalive is off.
			socketConnection.setSocketOption(SocketConnection.DELAY, 0);
			socketConnection.setSocketOption(SocketConnection.KEEPALIVE, 0);
			httpClientConnection.socketConnection = socketConnection;
		}
		else {
			final HttpConnection connection = (HttpConnection)Connector.open(url, mode, timeouts);
			httpClientConnection = new HttpClientConnection(connection);
		}
		// Kept so that getURL can answer in raw mode.
		httpClientConnection.url = url;
		return httpClientConnection;
	}

	private synchronized void ensureResponse() throws IOException {
		this.sendRequest();
		this.readResponse();
	}

	/**
	 * Method and request properties must be set before this runs, because once state leaves 0 they
	 * are never written. The path always gets a leading slash, so a null file sends /. Example:
	 * GET with file a and host h writes GET /a HTTP/1.1, then Host: h, then one line per property,
	 * then a blank line.
	 */
	private synchronized void sendRequest() throws IOException {
		if (this.state == 0) {
			this.outputStream = this.socketConnection.openOutputStream();
			final StringBuffer sb = new StringBuffer();
			sb.append(this.requestMethod);
			sb.append(" /");
			if (this.file != null) {
				sb.append(this.file);
			}
			sb.append(" HTTP/1.1");
			sb.append('\r');
			sb.append('\n');
			sb.append("Host: " + this.host);
			sb.append('\r');
			sb.append('\n');
			// Headers go out in whatever order the Hashtable enumerates them.
			for (Enumeration<String> keys = (Enumeration<String>)this.requestProperties.keys(); keys.hasMoreElements();) {
				final String s = keys.nextElement();
				sb.append(s + ": " + this.requestProperties.get(s));
				sb.append('\r');
				sb.append('\n');
			}
			sb.append('\r');
			sb.append('\n');
			// getBytes uses the platform default encoding.
			this.outputStream.write(sb.toString().getBytes());
			this.outputStream.flush();
			this.state = 1;
		}
	}

	/**
	 * Reads lines until the first empty one. A line with a colon becomes a header, with its value
	 * trimmed. A line without one is used only if it starts with HTTP: characters 9 to 11 give the
	 * code and the rest gives the message, so HTTP/1.1 404 Not Found yields 404 and Not Found. A
	 * non-numeric code leaves responseCode unchanged.
	 */
	private synchronized void readResponse() throws IOException {
		if (this.state == 1) {
			this.inputStream = this.socketConnection.openInputStream();
			String line;
			for (line = readLine(this.inputStream); line != null && line.length() > 0; line = readLine(this.inputStream)) {
				final int index = line.indexOf(":");
				if (index != -1) {
					this.headerKeys.addElement(line.substring(0, index));
					this.headerValues.addElement(line.substring(index + 1).trim());
				}
				else {
					if (!line.startsWith("HTTP")) {
						continue;
					}
					try {
						this.responseCode = Integer.parseInt(line.substring("HTTP/1.1 ".length(), "HTTP/1.1 ".length() + 3));
					}
					catch (NumberFormatException ex) {}
					this.responseMessage = line.substring("HTTP/1.1 ".length() + 3).trim();
				}
			}
			this.state = 2;
			final String headerField = this.getHeaderField("Transfer-Encoding");
			// The header value is compared ignoring case. When it is chunked, openInputStream
			// returns the decoding stream instead of the raw one.
			if (headerField != null && headerField.toLowerCase().equals("chunked")) {
				this.chunkedStream = new ChunkedInputStream(this, this.inputStream);
			}
		}
	}

	@Override
	public final int getPort() {
		if (this.isWrapper) {
			return this.wrappedConnection.getPort();
		}
		return this.port;
	}

	@Override
	public final long getLastModified() throws IOException {
		if (this.isWrapper) {
			return this.wrappedConnection.getLastModified();
		}
		this.ensureResponse();
		final String headerField = this.getHeaderField("Last-Modified");
		long value;
		if (headerField != null) {
			value = Long.parseLong(headerField);
		}
		else {
			value = 0L;
		}
		return value;
	}

	@Override
	public final String getHost() {
		if (this.isWrapper) {
			return this.wrappedConnection.getHost();
		}
		return this.host;
	}

	@Override
	public final String getFile() {
		if (this.isWrapper) {
			return this.wrappedConnection.getFile();
		}
		return this.file;
	}

	@Override
	public final long getExpiration() throws IOException {
		if (this.isWrapper) {
			return this.wrappedConnection.getExpiration();
		}
		this.ensureResponse();
		final String headerField = this.getHeaderField("Expires");
		long value;
		if (headerField != null) {
			value = Long.parseLong(headerField);
		}
		else {
			value = 0L;
		}
		return value;
	}

	@Override
	public final long getDate() throws IOException {
		if (this.isWrapper) {
			return this.wrappedConnection.getDate();
		}
		this.ensureResponse();
		return 0L;
	}

	@Override
	public final String getProtocol() {
		if (this.isWrapper) {
			return this.wrappedConnection.getProtocol();
		}
		return "http";
	}

	@Override
	public final String getQuery() {
		if (this.isWrapper) {
			return this.wrappedConnection.getQuery();
		}
		return null;
	}

	@Override
	public final String getRef() {
		if (this.isWrapper) {
			return this.wrappedConnection.getRef();
		}
		return null;
	}

	@Override
	public final String getRequestProperty(final String key) {
		if (this.isWrapper) {
			return this.wrappedConnection.getRequestProperty(key);
		}
		return (String)this.requestProperties.get(key);
	}

	@Override
	public final void setRequestProperty(final String key, final String value) throws IOException {
		if (this.isWrapper) {
			this.wrappedConnection.setRequestProperty(key, value);
			return;
		}
		this.requestProperties.put(key, value);
	}

	@Override
	public final String getRequestMethod() {
		if (this.isWrapper) {
			return this.wrappedConnection.getRequestMethod();
		}
		return this.requestMethod;
	}

	@Override
	public final void setRequestMethod(final String method) throws IOException {
		if (this.isWrapper) {
			this.wrappedConnection.setRequestMethod(method);
			return;
		}
		this.requestMethod = method;
	}

	@Override
	public final int getResponseCode() throws IOException {
		if (this.isWrapper) {
			return this.wrappedConnection.getResponseCode();
		}
		this.ensureResponse();
		return this.responseCode;
	}

	@Override
	public final String getResponseMessage() throws IOException {
		if (this.isWrapper) {
			return this.wrappedConnection.getResponseMessage();
		}
		this.ensureResponse();
		return this.responseMessage;
	}

	@Override
	public final String getURL() {
		if (this.isWrapper) {
			return this.wrappedConnection.getURL();
		}
		return this.url;
	}

	@Override
	public final int getHeaderFieldInt(final String name, final int defaultValue) throws IOException {
		if (this.isWrapper) {
			return this.wrappedConnection.getHeaderFieldInt(name, defaultValue);
		}
		this.ensureResponse();
		return 0;
	}

	@Override
	public final long getHeaderFieldDate(final String name, final long defaultValue) throws IOException {
		if (this.isWrapper) {
			return this.wrappedConnection.getHeaderFieldDate(name, defaultValue);
		}
		this.ensureResponse();
		return 0L;
	}

	@Override
	public final String getHeaderFieldKey(final int index) throws IOException {
		if (this.isWrapper) {
			return this.wrappedConnection.getHeaderFieldKey(index);
		}
		this.ensureResponse();
		if (index < this.headerKeys.size()) {
			return (String)this.headerKeys.elementAt(index);
		}
		return null;
	}

	@Override
	public final String getHeaderField(final int index) throws IOException {
		if (this.isWrapper) {
			return this.wrappedConnection.getHeaderField(index);
		}
		this.ensureResponse();
		if (index < this.headerValues.size()) {
			return (String)this.headerValues.elementAt(index);
		}
		return null;
	}

	@Override
	public final String getHeaderField(final String name) throws IOException {
		if (this.isWrapper) {
			return this.wrappedConnection.getHeaderField(name);
		}
		this.ensureResponse();
		final int index = this.headerKeys.indexOf(name);
		String value;
		if (index != -1) {
			value = (String)this.headerValues.elementAt(index);
		}
		else {
			value = null;
		}
		return value;
	}

	@Override
	public final String getEncoding() {
		if (this.isWrapper) {
			return this.wrappedConnection.getEncoding();
		}
		try {
			return this.getHeaderField("Content-Encoding");
		}
		catch (IOException ex) {
			return null;
		}
	}

	@Override
	public final long getLength() {
		if (this.isWrapper) {
			return this.wrappedConnection.getLength();
		}
		try {
			final String headerField = this.getHeaderField("Content-Length");
			long value;
			if (headerField == null) {
				value = 0L;
			}
			else {
				value = Long.parseLong(headerField);
			}
			return value;
		}
		catch (IOException ex) {
			return 0L;
		}
	}

	@Override
	public final String getType() {
		if (this.isWrapper) {
			return this.wrappedConnection.getType();
		}
		try {
			return this.getHeaderField("Content-Type");
		}
		catch (IOException ex) {
			return null;
		}
	}

	@Override
	public final OutputStream openOutputStream() throws IOException {
		if (this.isWrapper) {
			return this.wrappedConnection.openOutputStream();
		}
		this.sendRequest();
		return this.outputStream;
	}

	@Override
	public final DataInputStream openDataInputStream() throws IOException {
		if (this.isWrapper) {
			return this.wrappedConnection.openDataInputStream();
		}
		this.ensureResponse();
		return new DataInputStream(this.openInputStream());
	}

	@Override
	public final DataOutputStream openDataOutputStream() throws IOException {
		if (this.isWrapper) {
			return this.wrappedConnection.openDataOutputStream();
		}
		return new DataOutputStream(this.openOutputStream());
	}

	@Override
	public final InputStream openInputStream() throws IOException {
		if (this.isWrapper) {
			return this.wrappedConnection.openInputStream();
		}
		this.ensureResponse();
		if (this.chunkedStream != null) {
			return this.chunkedStream;
		}
		return this.inputStream;
	}

	@Override
	public final void close() throws IOException {
		this.headerKeys = null;
		this.headerValues = null;
		this.requestProperties = null;
		if (this.inputStream != null) {
			try {
				if (this.chunkedStream != null) {
					this.chunkedStream.close();
				}
				else {
					this.inputStream.close();
				}
			}
			catch (IOException ex) {}
		}
		if (this.outputStream != null) {
			try {
				this.outputStream.close();
			}
			catch (IOException ex) {}
		}
		this.socketConnection.close();
	}

	/**
	 * Reads one byte per character, with no charset decoding. The first CR or LF ends the line,
	 * and the byte after it is read and dropped, so a CRLF pair is consumed whole. At end of
	 * stream it returns whatever was collected, which is an empty string rather than null.
	 */
	public static String readLine(final InputStream inputStream) throws IOException {
		final StringBuffer sb = new StringBuffer();
		boolean done = false;
		while (!done) {
			final int read = inputStream.read();
			if (read == -1) {
				// end of stream: return what was read so far
				break;
			}
			if (read != 13 && read != 10) {
				sb.append((char)read);
			}
			else {
				final int next = inputStream.read();
				if (read != 13 && read != 10) {
					sb.append((char)read);
					sb.append((char)next);
				}
				else {
					done = true;
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Gives package code the raw socket stream that lies beneath any chunk decoder.
	 */
	static InputStream getInputStream(final HttpClientConnection httpClientConnection) {
		return httpClientConnection.inputStream;
	}
}
