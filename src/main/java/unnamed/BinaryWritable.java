package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * getType() is the type code DataCodec writes before writeTo()'s bytes and reads them back by.
 */
public interface BinaryWritable {
	
	/**
	 * Returns the type code of the binary representation
	 * of the implementing instance
	 * 
	 * @return type code of the binary representation of the instance
	 */
	public int getType();

	/**
	 * Write the binary representation of this object to the given 
	 * <code>DataOutputStream</code> instance
	 * 
	 * @param out the DataOutputStream instance to which the binary
	 * 		  representation of this object is written to
	 * @throws IOException in case of I/O errors
	 */
	public void writeTo(DataOutputStream out) throws IOException;
}
