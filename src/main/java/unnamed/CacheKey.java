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
	
	CacheKey(String _key, int _version) {
		// A null key only prints a stack trace; the object is still built.
		if (_key == null)
			try {
				throw new Exception("key null");
			} catch (Exception _ee) {
				_ee.printStackTrace();
			}

		this.key = _key;
		this.version = _version;
	}

	/**
	 * Matches another CacheKey or a String with the same key; version and refCount are ignored.
	 * Any other type fails the cast and gives false.
	 */
	public final boolean equals(Object _obj) {
		if (_obj == null) {
			return false;
		}
		try {
			CacheKey obj = null;
			String skey = null;

			if (_obj instanceof String) {
				skey = (String) _obj;
			} else {
				obj = (CacheKey) _obj;
				skey = obj.key;
			}

			if (key != skey && !key.equals(skey)) {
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

	public final int getState()
	{
		// 1 while referenced, otherwise 0.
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
		// A reader must read key, version and refCount in this order. writeUTF limits the key to
		// 65535 encoded bytes.
		stream.writeUTF(key);
		stream.writeInt(version);
		stream.writeInt(refCount);
	}
}
