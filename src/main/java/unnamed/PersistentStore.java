/*
 * Caches objects in a single MIDP record store: record 1 holds a serialized Hashtable index from
 * id to CacheKey, and each item lives in its own record whose id is kept in the key's refCount.
 * loadIndex must run first, since it creates the index and loaded tables that saveItem and
 * loadItem use. saveItem writes the item record and then rewrites the index. loadIndex and
 * loadItem read records back through deserializeItem and drop keys whose records cannot be
 * decoded.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;

public class PersistentStore {

    private String storeName;
    /**
     * In-memory copies of items; every loadIndex call recreates this table empty.
     */
    Hashtable loaded;
    /**
     * Maps item id to CacheKey; only saveIndex writes it to the store, so in-memory changes stay
     * unsaved until the next saveItem.
     */
    private Hashtable index;


    public PersistentStore(String name) {
        storeName = name;
    }

    public void loadIndex(boolean loadItems) {

        RecordStore rs = null;
        Log.logDebug(this, "ITEMSSTORE LOADIN INDEX");


        boolean indexLoaded = false;
        try {
            rs = RecordStore.openRecordStore(storeName, true);
            Log.logDebug(this, "ITEMSSTORE LOADIN INDEX numRecords " + rs.getNumRecords());
            // Record 1 is read as the index only when the store has records; failures are logged
            // and fall back to an empty index below.
            if (rs.getNumRecords() > 0) {
                byte[] recordCopy = rs.getRecord(1);
				
                index = DataCodec.deserializeTable (recordCopy, null);
                indexLoaded = true;

            }


        } catch (Throwable fatal) {
            Log.logError(this, "loading index ", fatal);
        } finally {
            if (rs != null) {
                try
                {
                    // Closing is attempted even after a failure, and errors on close are ignored.
                    rs.closeRecordStore();
                }
                catch (Throwable t)
                {
                }
            }
        }

        if (indexLoaded == false) {
            index = new Hashtable();
        }

        loaded = new Hashtable();

        // With no index, or when only the index is wanted, loaded stays empty and items are read
        // one at a time by loadItem.
        if (index.size() == 0 || !loadItems) {
            return;
        }

        RecordStore records = null;
        try {
            // Opened without create, so a missing store throws, and the outer catch quietly ends
            // the item pass.
            records = RecordStore.openRecordStore(storeName, false);

            Enumeration keys = index.elements ();
            while (keys.hasMoreElements ()){
                CacheKey key = (CacheKey) keys.nextElement ();
                // A refCount of 0 or less means no record was assigned, as saveItem also treats
                // it, so there is nothing to read.
                if (key.refCount > 0) {
                    Object item = null;

                    try {
                        item = deserializeItem(key, records.getRecord(key.refCount));
                    } catch (Throwable fatal) {

                        fatal.printStackTrace(); 
                    }
                    if (item != null) {
                        loaded.put(key, item);
                    } else {
                        // A key whose record fails to decode is dropped from the in-memory index
                        // only; the stored index still lists it until saveIndex runs again.
                        index.remove(key.key);
                        Log.logFatal(this, "Errore !!! tentativo di caricare un oggetto fallito, chiave rimossa");
                    }
                } else {
                    Log.logError(this, "Caricata una chiave con record id = 0");
                }
            }

        } catch (Throwable t) {
        } finally {
            if (records != null) {
                try {
                    records.closeRecordStore();
                } catch (Throwable t) {
                }
            }
        }
    }


    public final void saveItem(String id, int type, Object data, byte[] ser, boolean index) {
        // not indexed yet, create
        CacheKey key = null;
        if (!this.index.containsKey(id)) {
            key = new CacheKey(id, type);
            this.index.put(id, key);
        } else {
            key = ((CacheKey) this.index.get (id));
        }

        loaded.put(id, data);

        RecordStore rs = null;
        try {
            rs = RecordStore.openRecordStore(storeName, true);

            // A key that already has a record is overwritten in place and keeps its record id.
            if (key.refCount > 0) {
                Log.logDebug(this, "Saving item " + key.key + " on record id " + key.refCount);
                rs.setRecord(key.refCount, ser, 0, ser.length);

            } else {
                if (rs.getNumRecords() == 0) {
                    // On an empty store the index must take record 1 first, so the item lands in
                    // record 2. This index copy still holds refCount 0, and the saveIndex call
                    // below replaces it.
                    saveIndex(rs);
                    // the next is the 2
                    key.refCount = 2;
                } else {
                    // Otherwise the record id is predicted before adding, and it is corrected
                    // afterwards if addRecord returns a different one.
                    key.refCount = rs.getNextRecordID();
                }

                int effectiveRecord = rs.addRecord(ser, 0, ser.length);

                Log.logDebug(this, "added item " + key.key + " to record id " + key.refCount + "==" + effectiveRecord);
                if (effectiveRecord != key.refCount) {
                    System.out.println("Errore nel salvataggio dell'oggetto su recordstore , il record previsto " + key.refCount + " != da quello salvato " + effectiveRecord + " , indice salvato nuovamente");
                    key.refCount = effectiveRecord;                    
                }

            }
            // Rewritten after every save so the stored index carries the item's final record id.
            saveIndex(rs);
        } catch (RecordStoreFullException fatal) {
            Log.logError(this, "saveItem", fatal);
        } catch (Throwable fatal) {
            Log.logError(this, "saveItem", fatal);
        } finally {
            if (rs != null) {
                try {
                    rs.closeRecordStore();
                } catch (Throwable t) {
                }
            }
        }
    }

    private Object deserializeItem(CacheKey key, byte[] ser) {

        // The key's version picks the decoder: 1 gives a table, 2 a CachedImage, 9 a vector, and
        // anything else returns the raw bytes. Decoding exceptions reach the callers, which catch
        // them and treat the item as missing.
        Object obj = ser;
        Log.logDebug(this, "loading store object " + key.key + " type " + key.version);
        switch (key.version) {

            case 1:

                obj = DataCodec.deserializeTable (ser, null);
                break;

            case 2:

                obj = new CachedImage(Image.createImage(ser, 0, ser.length));
                break;

            case 9:

                obj = DataCodec.deserializeVector (ser, null);
                break;
        }

        return obj;
    }


    private void saveIndex(RecordStore rs) throws RecordStoreException {
        Log.logDebug(this, "Saving index on record store " + rs.getName());
        byte[] ser = DataCodec.serializeTable (this.index);


        // Relies on RMS numbering records from 1, so the first record added to an empty store
        // becomes the index record.
        if (rs.getNumRecords() == 0) {
            rs.addRecord(ser, 0, ser.length);
        } else {
            rs.setRecord(1, ser, 0, ser.length);
        }

    }

    public final void loadItem(String id) {

        // Items are decoded only for ids that are in the index and have a record assigned;
        // failures are caught and leave nothing loaded.
        if (!loaded.contains(id)) {
            CacheKey key = (CacheKey) index.get(id);
            if (key != null) {

                RecordStore rs = null;
                try {
                    rs = RecordStore.openRecordStore(storeName, true);
                    if (key.refCount > 0) {
                        Object item = null;

                        try {
                            item = deserializeItem(key, rs.getRecord(key.refCount));
                        } catch (Throwable fatal) {
                            fatal.printStackTrace();
                        }
                        if (item != null) {
                            loaded.put(key, item);
                        } else {
                            index.remove(key.key);
                            Log.logFatal(this, "LOAD ITEM Errore !!! tentativo di caricare un oggetto fallito, chiave rimossa");
                        }
                    } else {
                        Log.logError(this, "Caricata una chiave con record id = 0");
                    }
                } catch (Throwable fatal) {
                }

                finally {
                    if (rs != null) {
                        try {
                            rs.closeRecordStore();

                        } catch (Throwable t) {
                        }
                    }
                }
            }
        }
    }
}
