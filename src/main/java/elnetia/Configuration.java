package elnetia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Keeps key/value settings in the phone's record store, so that they last from one launch to the
 * next. Each record holds one key and its value.
 */
public class Configuration {

    private static final String STORE_NAME = "Configuration";

    /**
     * Stores the value under the key, replacing the value already there.
     */
    public static void Set(String key, String value) {
        RecordStore store = null;
        try {
            // Passing true creates the store on first use, so a fresh phone gets "" from Get
            // instead of an exception.
            store = RecordStore.openRecordStore(STORE_NAME, true);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // Each record holds the key first, then the value. findRecord reads only the key.
            out.writeUTF(key);
            out.writeUTF(value);
            byte[] record = bytes.toByteArray();
            int id = findRecord(store, key);
            // Record ids start at 1, so 0 means the key is absent.
            if (id > 0) {
                store.setRecord(id, record, 0, record.length);
            } else {
                store.addRecord(record, 0, record.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(store);
        }
    }

    /**
     * Returns the value stored under the key, or "" when the key was never set.
     */
    public static String Get(String key) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(STORE_NAME, true);
            int id = findRecord(store, key);
            if (id > 0) {
                // Skips the key field to reach the value.
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
                in.readUTF();
                return in.readUTF();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(store);
        }
        return "";
    }

    /**
     * Returns the id of the record holding the key, or 0 when there is none.
     */
    private static int findRecord(RecordStore store, String key) throws Exception {
        // The order is unspecified, and the first record with the key wins. Set never adds a
        // second record for a key that is already stored.
        RecordEnumeration records = store.enumerateRecords(null, null, false);
        try {
            while (records.hasNextElement()) {
                int id = records.nextRecordId();
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
                if (key.equals(in.readUTF())) {
                    return id;
                }
            }
        } finally {
            // Releases the enumeration on return and on exceptions alike.
            records.destroy();
        }
        return 0;
    }

    private static void close(RecordStore store) {
        // Errors while closing are ignored so they cannot replace the result.
        try {
            if (store != null) {
                store.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }
}
