package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * simple serialiser of Hashtable and Vector whose elements
 * are of type (String, String[], Integer, Boolean, Long,
 * unnamed.Point, unnamed.Rect and unnamed.BinaryWritable).
 * unnamed.CacheKey values can be read as well.
 */
public final class DataCodec {

    /**
     * Returns a byte array containing the serialized Hashtable.
     * Values of the table must implement one of the supported formats.
     *
     * @param map from witch to take the data
     * @return byte array, or null if the table could not be written
     */
    public static final byte[] serializeTable(Hashtable map) {

        ByteArrayOutputStream out = null;
        DataOutputStream os = null;
        byte[] data = null;

        try {
            out = new ByteArrayOutputStream();
            os = new DataOutputStream(out);
            String key = null;
            Object value = null;
            Enumeration enu = map.keys();
            // Each entry is written apart first, so an entry that fails leaves no bytes behind.
            ByteArrayOutputStream entries = new ByteArrayOutputStream();
            int count = 0;
            while (enu.hasMoreElements()) {
                // Keys must be Strings. Any other key throws outside the per-entry catch, and the
                // whole call then returns null.
                key = (String) enu.nextElement();
                // save each key-value
                try {
                    ByteArrayOutputStream entry = new ByteArrayOutputStream();
                    DataOutputStream es = new DataOutputStream(entry);
                    // writeUTF throws UTFDataFormatException when a key encodes to more than 65535
                    // bytes; that entry is then skipped.
                    es.writeUTF(key);
                    value = map.get(key);
                    // writeValue writes the int type code followed by the payload that readValue
                    // expects for that code.
                    writeValue(value, es);
                    entries.write(entry.toByteArray());
                    count++;
                } catch (Exception e) {
                    // skip the entry
                }
            }
            // The count of the entries written comes before them, so the reader knows how many
            // key/value pairs to read back.
            os.writeInt(count);
            os.write(entries.toByteArray());
            os.flush();
            // If anything above throws, data stays null and null is returned.
            data = out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //cleanup
            try {
                if (out != null) {
                    out.close();
                }
            } catch (java.io.IOException e) { e.printStackTrace(); }
            try {
                if (os != null) {
                    os.close();
                }
            } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        return data;
    }

    /**
     * Deserializes a table from the data.
     *
     * @param data byte array containing the data
     * @param fallback fallback strategy for unsupported / user defined data
     * @return new Hashtable with the deserialized data
     */
    public static final Hashtable deserializeTable(byte[] data, ValueFallback fallback) {
        ByteArrayInputStream bis = null;
        DataInputStream in = null;
        Hashtable map = new Hashtable();
        try {
            String key;
            Object value;

            bis = new ByteArrayInputStream(data);
            in = new DataInputStream(bis);

            // Read in the order serializeTable wrote it: the count, then for each entry a UTF key,
            // an int type code and the payload.
            int count = in.readInt();
            int type = 0;
            for (int i = 0; i < count; i++) {
                key = in.readUTF();
                type = in.readInt();
                value = readValue(type, in, fallback);
                // Hashtable rejects null values, so entries of type 0 are left out of the result.
                if (value != null) {
                    map.put(key, value);
                }
            }
        } catch (Exception e) {
            // On truncated or malformed data the entries read so far are kept, and a partial table
            // is returned instead of an exception.
            e.printStackTrace();
        } finally {
            //cleanup
            try {
                if (bis != null) {
                    bis.close();
                }
            } catch (java.io.IOException e) { e.printStackTrace(); }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        return map;
    }

    /**
     * Deserializes a vector from the data.
     * Elements of the vector must implement one of the supported formats.
     *
     * @param data byte array containing the serialized vector
     * @param fallback fallback strategy for unsupported / user defined data
     * @return new Vector with the deserialized data
     */
    public static final Vector deserializeVector(byte[] data, ValueFallback fallback) {
        ByteArrayInputStream bis = null;
        DataInputStream in = null;
        Vector list = new Vector();
        try {
            Object value = null;
            int type = 0;

            bis = new ByteArrayInputStream(data);
            in = new DataInputStream(bis);

            // Same layout as a table entry but without the key: the count, then a type code and
            // payload per element.
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                type = in.readInt();
                value = readValue(type, in, fallback);
                // A null element (type 0) is dropped, so the result can be shorter than the stored
                // count.
                if (value != null) {
                    list.addElement(value);
                }
            }
        } catch (Exception e) {
            // On truncated or malformed data the elements read so far are returned.
            e.printStackTrace();
        } finally {
            //cleanup
            try {
                if (bis != null) {
                    bis.close();
                }
            } catch (java.io.IOException e) { e.printStackTrace(); }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        return list;
    }

    /**
     * The type codes here must match writeValue: 10 String, 11 Integer, 12 Boolean, 13 Long, 20
     * String[], 3001 Point, 3002 Rect, 0 null, 1 CacheKey (written through its getType).
     */
    private static Object readValue(int type, DataInputStream in, ValueFallback fallback) throws IOException {
        Object value = null;
        switch (type) {
            case 10: // String
                value = in.readUTF();
                break;
            case 11: // Integer
                value = new Integer(in.readInt());
                break;
            case 13: // Long
                value = new Long(in.readLong());
                break;
            case 12: // Boolean
                value = new Boolean(in.readBoolean());
                break;
            case 20: { // String[]
                    int size = in.readInt();
                    // A negative size throws NegativeArraySizeException, which ends the caller's
                    // read loop.
                    String[] strs = new String[size];
                    for (int i = 0; i < size; i++) {
                        strs[i] = in.readUTF();
                    }
                    value = strs;
                }
                break;
            case 1: { // CacheKey
                    CacheKey ck = new CacheKey();
                    ck.key = in.readUTF();
                    ck.version = in.readInt();
                    ck.refCount = in.readInt();
                    value = ck;
                }
                break;
            case 3001: // Point
                // Java evaluates arguments left to right, so the ints arrive in the order
                // writeValue wrote them: x, then y.
                value = new Point(in.readInt(), in.readInt());
                break;
            case 0: // null
                break;
            case 3002: // Rect
                // Read left to right in the write order: x, y, width, height.
                value = new Rect(in.readInt(), in.readInt(), in.readInt(), in.readInt());
                break;
            default:
                if (fallback != null) {
                    value = fallback.create();
                }
                // An unknown code is read as an int length plus that many bytes, the layout
                // BinaryValue.writeTo produces, so the value can be written back unchanged.
                if (value != null) {
                    // the fallback's value stands for the stored bytes, which are passed over
                    in.readFully(new byte[in.readInt()]);
                } else {
                    // keep the raw bytes of the unknown type
                    BinaryValue bv = new BinaryValue(type);
                    int size = in.readInt();
                    bv.data = new byte[size];
                    in.readFully(bv.data);
                    value = bv;
                }
        }
        return value;
    }

    /**
     * Writes the element to the output stream.
     *
     * @param value element to save
     * @param os output stream to write to
     */
    private static void writeValue(Object value, DataOutputStream os) throws IOException {
        // The order of checks decides the type code. BinaryWritable is tested last, so its own
        // code is used only for values matching none of the built-in types.
        if (value instanceof String) {
            os.writeInt(10);
            os.writeUTF((String) value);
        } else if (value instanceof String[]) {
            String[] strs = (String[]) value;
            int size = strs.length;
            os.writeInt(20);
            os.writeInt(size);
            for (int i = 0; i < size; i++) {
                os.writeUTF(strs[i]);
            }
        } else if (value instanceof Integer) {
            os.writeInt(11);
            os.writeInt(((Integer) value).intValue());
        } else if (value instanceof Long) {
            os.writeInt(13);
            os.writeLong(((Long) value).longValue());
        } else if (value instanceof Boolean) {
            os.writeInt(12);
            os.writeBoolean(((Boolean) value).booleanValue());
        } else if (value instanceof Point) {
            os.writeInt(3001);
            Point ke = (Point) value;
            os.writeInt(ke.x);
            os.writeInt(ke.y);
        } else if (value instanceof Rect) {
            os.writeInt(3002);
            Rect r = (Rect) value;
            os.writeInt(r.x);
            os.writeInt(r.y);
            os.writeInt(r.width);
            os.writeInt(r.height);
        } else if (value instanceof BinaryWritable) {
            BinaryWritable bw = (BinaryWritable) value;
            // This code must not be one of the built-in codes, or readValue would decode the
            // payload as that built-in type.
            int type = bw.getType();
            os.writeInt(type);
            bw.writeTo(os);
        } else {
            // an unsupported type is written as null, which the reader leaves out
            os.writeInt(0);
        }
    }
}
