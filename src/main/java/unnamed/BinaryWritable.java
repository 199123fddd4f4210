package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * size() is meant to equal the number of bytes write() emits, so callers can size buffers or
 * length prefixes.
 */
public interface BinaryWritable {
	
	/**
	 * Computes and returns the size in bytes of the binary representation
	 * of the implementing instance
	 * 
	 * @return size in bytes of the binary representation of the instance
	 */
	public int size();

	/**
	 * Write the binary representation of this object to the given 
	 * <code>DataOutputStream</code> instance
	 * 
	 * @param out the DataOutputStream instance to which the binary
	 * 		  representation of this object is written to
	 * @throws IOException in case of I/O errors
	 */
	public void write(DataOutputStream out) throws IOException;
}
