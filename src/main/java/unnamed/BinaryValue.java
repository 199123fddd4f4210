package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * raw bytes of a value with its type code
 */
public final class BinaryValue implements BinaryWritable {
	
	private int type;
	
	public byte[] data;
	
	public BinaryValue(int type) {
		this.type=type;
	}

	public final int getType() {
		return this.type;
	}

	public final void writeTo(DataOutputStream os) throws IOException {
		// The length prefix lets readValue's default branch read the bytes back with readFully.
		// data must be set before writing.
		os.writeInt(this.data.length);
		os.write(this.data);
	}

}
