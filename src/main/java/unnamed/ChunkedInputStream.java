package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an HTTP chunked body. It tracks the position inside the current chunk so reads stop at the
 * chunk end and the next hexadecimal size line is read.
 */
final class ChunkedInputStream extends InputStream {

	private InputStream source;
	private long chunkSize;
	private long chunkPos;
	private final HttpClientConnection connection;
	
	public ChunkedInputStream(HttpClientConnection connection, InputStream stream) throws IOException {
		this.connection = connection;
		source = stream;
		readChunkHeader();
	}
	
	public final void reset() throws IOException {
		source.reset();
	}

	public final boolean markSupported() {
		return source.markSupported();
	}

	public final void close() throws IOException {
		source.close();
	}

	public final int available() throws IOException {
		return source.available();
	}

	public final void mark(int readlimit) {
		source.mark(readlimit);
	}

	private void readChunkHeader() throws IOException {
		// A header is read only once the current chunk is used up. On the first call both fields
		// are 0, so the first size line is read.
		if(chunkPos == chunkSize) {
			// new chunk
			chunkSize = 0;
			try {
				// Read HEX chunk size
				String str;

				// read non-empty line
				if(((str = HttpClientConnection.readLine(source)) == null) || (str.length() == 0))
					str = HttpClientConnection.readLine(source);
				
				// The size is hexadecimal, e.g. "1A" gives 26 bytes. A size line that is missing or
				// not a number is an error, not the end of the body.
				chunkSize = Integer.parseInt(str, 16);
				chunkPos = 0;
			} 
			catch(NumberFormatException e) {
				throw new IOException("Bad chunk size line");
			}
		}
	}

	public final int read() throws IOException {
		// A zero chunk size ends the body: no header is read after it.
		if(chunkSize != 0)
			readChunkHeader();
		if(chunkSize == 0)
			return -1;

		int out = source.read();
		// The source ending inside a chunk cuts the body short.
		if(out == -1)
			throw new IOException("Chunked body cut short");
		++chunkPos;

		return out;
	}

	public final long skip(long skip) throws IOException {
		// cant skip beyond current chunk's end
		if(chunkPos + skip < chunkSize) {
			long out = HttpClientConnection.getInputStream(connection).skip(skip);
			chunkPos += out;
			return out;
		}
		// skip crosses the current chunk's end
		else {
			// Bytes left in the current chunk, e.g. chunkSize 10, chunkPos 7 gives 3.
			long over = chunkSize - chunkPos;
			// skip to chunk end
			long skipped1 = source.skip(over);
			chunkPos += skipped1;
			// read next chunk header
			readChunkHeader();
			// keep skipping
			long skipped2 = source.skip(skip - skipped1);
			chunkPos += skipped2;

			return skipped1 + skipped2;
		}
	}

	public final int read(byte buf[], int offset, int length) throws IOException {
		// A zero chunk size ends the body.
		if(chunkSize == 0) {
			return -1;
		}

		// cant fill beyond current chunk's end
		if(chunkPos + length < chunkSize) {
			int out = source.read(buf, offset, length);
			if(out == -1)
				throw new IOException("Chunked body cut short");
	
			chunkPos += out;
	
			return out;
		}
		else {
			// Reads only up to the chunk end, so a read never takes bytes of the next size line.
			int toCopy = (int)(chunkSize - chunkPos);
	
			int out = source.read(buf, offset, toCopy);
			if(out == -1)
				throw new IOException("Chunked body cut short");
	
			chunkPos += out;

			// chunk fully read: get the next chunk header
			if(out == toCopy) {
				readChunkHeader();
			}
			
			return out;
		}
	}

	public final int read(byte buf[]) throws IOException {
		return read(buf, 0, buf.length);
	}
	
}
