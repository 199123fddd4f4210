/*
 * Tests PersistentStore on record stores held in memory. Before any test, the emulator bridge is
 * given a MicroEmulator whose record store manager is a MemoryRecordStoreManager, so RecordStore
 * calls go to memory. Each test saves through one PersistentStore instance and reads back through
 * a new one on the same store name, so the values read have to come from the record store. The
 * records helper counts a store's records to check that a save overwrote a record rather than
 * adding one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.launcher.Launcher;
import org.microemu.util.MemoryRecordStoreManager;

/** Items kept in a record store, on the host's record stores held in memory. */
public class PersistentStoreTest {

    /**
     * Runs once for the class, so both tests share the same in-memory stores; they use different
     * store names.
     */
    @BeforeClass
    public static void recordStoresInMemory() {
        final MemoryRecordStoreManager stores = new MemoryRecordStoreManager();
        // Apart from the record store manager, the emulator's methods return null or false, do
        // nothing, or report permission 1.
        MIDletBridge.setMicroEmulator(new MicroEmulator() {
            public RecordStoreManager getRecordStoreManager() { return stores; }
            public Launcher getLauncher() { return null; }
            public String getAppProperty(String key) { return null; }
            public InputStream getResourceAsStream(String name) { return null; }
            public void notifyDestroyed(MIDletContext context) { }
            public void destroyMIDletContext(MIDletContext context) { }
            public int checkPermission(String permission) { return 1; }
            public boolean platformRequest(String url) { return false; }
        });
    }

    /**
     * Opens an existing store without creating it, counts its records, and closes it in finally
     * even if counting fails.
     */
    private static int records(String name) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(name, false);
        try {
            return rs.getNumRecords();
        } finally {
            rs.closeRecordStore();
        }
    }

    @Test
    public void aVectorItemReadsBackAsAVector() throws Exception {
        // The bytes passed as the vector's stored form: an int 1, an int 10 and the UTF string
        // "x", as the test writes them.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream os = new DataOutputStream(out);
        os.writeInt(1);
        os.writeInt(10);
        os.writeUTF("x");
        Vector items = new Vector();
        items.addElement("x");
        PersistentStore store = new PersistentStore("vectors");
        store.loadIndex(true);
        store.saveItem("list", 9, items, out.toByteArray(), true);
        // A second instance reads the index from the store again, so the vector found in loaded
        // came from the stored records.
        PersistentStore again = new PersistentStore("vectors");
        again.loadIndex(true);
        assertEquals(items, again.loaded.get("list"));
    }

    @Test
    public void savingAnIndexedItemNotLoadedOverwritesItsRecord() throws Exception {
        Hashtable first = new Hashtable();
        first.put("a", "1");
        PersistentStore store = new PersistentStore("settings");
        store.loadIndex(true);
        store.saveItem("table", 1, first, DataCodec.serializeTable(first), true);
        // Two records after the first save; the count must stay 2 after the second save.
        assertEquals(2, records("settings"));
        Hashtable second = new Hashtable();
        second.put("a", "2");
        PersistentStore again = new PersistentStore("settings");
        // loadIndex(false) reads the index without loading the items, so "table" is indexed but
        // not in memory when it is saved again.
        again.loadIndex(false);
        again.saveItem("table", 1, second, DataCodec.serializeTable(second), true);
        assertEquals(2, records("settings"));
        PersistentStore last = new PersistentStore("settings");
        last.loadIndex(true);
        // A third instance loading everything sees the second table, so the existing record was
        // overwritten.
        assertEquals(second, last.loaded.get("table"));
    }
}
