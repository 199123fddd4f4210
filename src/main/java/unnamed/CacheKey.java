/*
 * A cache entry key made of a name, a version and a reference count. Identity depends only on the
 * name: equals and hashCode both use the key string. writeTo serializes all three fields for
 * DataCodec.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

public final class CacheKey implements BinaryWritable {
	String key;
	int version;
	int refCount;

	public CacheKey()
	{
	}
	
	CacheKey(String key, int version) {
		if (key == null)
			try {
				throw new Exception("key null");
			} catch (Exception e) {
				e.printStackTrace();
			}

		this.key = key;
		this.version = version;
	}

	/**
	 * A CacheKey matches another CacheKey or a plain String with the same key text, and the
	 * version is ignored. Any other type fails the cast and gives false.
	 */
	public final boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		try {
			CacheKey otherKey = null;
			String otherName = null;

			if (other instanceof String) {
				otherName = (String) other;
			} else {
				otherKey = (CacheKey) other;
				otherName = otherKey.key;
			}

			// A null key compared with a non-null name throws inside the try, so the result is
			// false.
			if (key != otherName && !key.equals(otherName)) {
				return false;
			} else {
				return true;
			}
		} catch (Exception ex) {
			return false;
		}
	}

	public final int hashCode() {
		return key.hashCode();
	}

	public final String toString() {
		return key;
	}

	/**
	 * Returns 1 while refCount is above zero, otherwise 0.
	 */
	public final int getState()
	{
		if(refCount > 0)
			return 1;
		return 0;
	}
	
	/**
	 * DataCodec reads type 1 back as a CacheKey.
	 */
	public final int getType()
	{
		return 1;
	}

	@Override
	public final void writeTo(DataOutputStream stream) throws IOException
	{
		// Fields are written as key, version, refCount, and a reader must read them back in that
		// order.
		stream.writeUTF(key);
		stream.writeInt(version);
		stream.writeInt(refCount);
	}
}
