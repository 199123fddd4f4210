/*
 * Holds at most maxRecords byte arrays under string keys in a MIDP record store. Once the store is
 * full, put overwrites records in turn, starting at record 1, and drops whichever key pointed
 * there. The key-to-record map and nextSlot are serialized into record 1 of the second store after
 * each new key. If the saved index cannot be read, both stores are recreated empty. Errors in put
 * and get are swallowed, and get then returns null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;

import javax.microedition.rms.RecordStore;

// Caches byte arrays in a record store; the key-to-record index is kept in a second record store.
public final class RecordStoreCache
{
    private RecordStore valueStore;
    private RecordStore metaStore;
    private BiHashtable index;
    private String valueStoreName;
    private String metaStoreName;
    private int maxRecords = 30;
    /**
     * Zero-based turn counter for overwriting once full; the record overwritten is nextSlot + 1,
     * because record ids start at 1.
     */
    private int nextSlot;

    public RecordStoreCache(String prefix)
    {
        new Object();
        nextSlot = 0;
        valueStoreName = new StringBuffer().append(prefix).append("#IC").toString();
        metaStoreName = new StringBuffer().append(prefix).append("#ICidx").toString();
        this.maxRecords = 30;
        index = new BiHashtable();
        try
        {
            // Passing true creates the store when it does not exist.
            valueStore = RecordStore.openRecordStore(valueStoreName, true);
            metaStore = RecordStore.openRecordStore(metaStoreName, true);
            try
            {
                loadIndex();
            }
            catch (Throwable th)
            {
                // the entries read before the failure name records that are deleted here
                index = new BiHashtable();
                nextSlot = 0;
                valueStore.closeRecordStore();
                metaStore.closeRecordStore();
                // Deleting and reopening both stores leaves an empty cache that starts again at
                // slot 0.
                RecordStore.deleteRecordStore(valueStoreName);
                RecordStore.deleteRecordStore(metaStoreName);
                valueStore = RecordStore.openRecordStore(valueStoreName, true);
                metaStore = RecordStore.openRecordStore(metaStoreName, true);
            }
        }
        catch (Throwable th)
        {
            // An open failure is only printed; later put and get calls then fail inside their own
            // catch blocks.
            th.printStackTrace();
        }
    }

    private void loadIndex()
        throws Exception
    {
        // Layout of record 1: an int count, the int nextSlot, then count pairs of a UTF key and an
        // int record id.
        if (metaStore.getNumRecords() != 0)
        {
            byte[] data = metaStore.getRecord(1);
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream in = new DataInputStream(bais);
            int count = in.readInt();
            nextSlot = in.readInt();
            for (int i = 0; i < count; i++)
            {
                String id = in.readUTF();
                int slot = in.readInt();
                Integer objSlot = new Integer(slot);
                index.put(id, objSlot);
            }
        }
        else
        {
            // Writing an initial record lets every later saveIndex use setRecord(1).
            saveIndex();
        }
    }

    public final boolean contains(String id)
    {
       return index.containsKey(id);
    }

    private void saveIndex()
        throws Exception
    {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        Enumeration e = index.keys();
        // The count comes first, so the enumeration must yield exactly index.size() keys.
        out.writeInt(index.size());
        out.writeInt(nextSlot);
        while (e.hasMoreElements())
        {
            String id = (String)e.nextElement();
            int slot = ((Integer)index.get(id)).intValue();
            out.writeUTF(id);
            out.writeInt(slot);
        }

        byte data[] = buffer.toByteArray();
        if (metaStore.getNumRecords() == 0)
        {
            metaStore.addRecord(data, 0, data.length);
        }
        else
        {
            metaStore.setRecord(1, data, 0, data.length);
        }
    }

    public final void put(String id, byte data[])
    {
        try {
        // A null key, or null or empty data, is ignored.
        if (id == null || data == null || data.length <= 0)
        {
            return;
        }
        if (!index.containsKey(id))
        {
            // Until the store is full, records are appended and their ids come from addRecord.
            if (valueStore.getNumRecords() < maxRecords)
            {
                int recordId = valueStore.addRecord(data, 0, data.length);
                Integer objSlot = new Integer(recordId);
                index.put(id, objSlot);
            }
            else
            {
                // For example, when full with nextSlot 0, record 1 is overwritten, the key that
                // mapped to 1 is removed, the new key maps to 1, and nextSlot becomes 1. After
                // record 30 it wraps back to 0.
                valueStore.setRecord(nextSlot + 1, data, 0, data.length);
                Integer objSlot = new Integer(nextSlot + 1);
                index.removeByValue(objSlot);
                index.put(id, objSlot);
                nextSlot = ++nextSlot % maxRecords;
            }
            // The index is saved only when a key is added, since replacing an existing key's data
            // leaves the map unchanged.
            saveIndex();
        }
        else
        {
            // An existing key keeps its record and only the bytes are replaced.
            int currentSlot = slotOf(id);
            valueStore.setRecord(currentSlot, data, 0, data.length);
        }
        } catch (Throwable e) {}
    }

    public final byte[] get(String id)
    {
        try {
        if (!index.containsKey(id))
        {
            return null;
        }
        byte data[];
        int slot = slotOf(id);
        if ((data = valueStore.getRecord(slot)) != null)
        {
            return data;
        }
        } catch (Throwable e) {}
        return null;
    }

    /**
     * Callers check containsKey first; an unknown id would fail when unboxing.
     */
    private int slotOf(String id)
    {
        Integer objSlot = (Integer)index.get(id);
        return objSlot.intValue();
    }

}
