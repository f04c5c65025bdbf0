import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Persists and restores the game save data using a single RS (RecordStore).
 *
 * <p>The full save data is serialised as a single UTF string using {@link DataOutputStream},
 * so no manual byte-shifting is needed.</p>
 */
final class SaveManager {

    private SaveManager() {}

    /** RecordStore name. */
    final static String RS_NAME = "IronMaxTriathlon_N60";

    /** Default save data written when the RS is empty or holds an empty string. */
    private final static String DEFAULT_DATA = "A@9999/B*9999~C^9999(D)9999!E#9999%F&9999$::::::lv0";

    /** Reusable in-memory cache after the RS has been read once. */
    static boolean loaded = false;
    static String cachedData;
    static RecordStore store;


    // -----------------------------------------------------------------------
    // Internal persistence
    // -----------------------------------------------------------------------

    private static void writeDefault() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            byte[] bytes;
            try {
                // The cache is set before writing, so the default is still returned if addRecord
                // fails.
                cachedData = DEFAULT_DATA;
                dos.writeUTF(DEFAULT_DATA);
                bytes = baos.toByteArray();
                dos.close();
            } catch (IOException ex) {
                System.out.println(ex);
                throw new RecordStoreException();
            }
            store.addRecord(bytes, 0, bytes.length);
        } catch (RecordStoreException ex) {
            closeStore();
            System.out.println(ex);
        }
    }

    private static void openStore() {
        try {
            store = RecordStore.openRecordStore(RS_NAME, true);
            // Once the data is loaded, only the handle is needed, so save can write without
            // reading the record again.
            if (loaded) {
                return;
            }
            if (store.getNumRecords() == 0) {
                writeDefault();
            } else {
                // A store created by writeDefault gets its first record through addRecord, and
                // RecordStore IDs start at 1, so record 1 always holds the save string.
                byte[] data = store.getRecord(1);
                if (data != null) {
                    try {
                        ByteArrayInputStream bais = new ByteArrayInputStream(data);
                        DataInputStream dis = new DataInputStream(bais);
                        cachedData = dis.readUTF();
                        dis.close();
                        if (cachedData.equals("")) {
                            cachedData = DEFAULT_DATA;
                            // The store is still open here, so save writes to record 1 and leaves
                            // the handle open.
                            save(cachedData);
                        }
                    } catch (IOException ex) {
                        // corrupt record – fall back to cache
                    }
                }
            }
            loaded = true;
        } catch (RecordStoreException ex) {
            // Keeps any earlier cache, and loaded stays false so the next getCachedData tries the
            // store again.
            if (cachedData == null)
                cachedData = DEFAULT_DATA;
            System.out.println(ex);
        }
    }

    private static void closeStore() {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (RecordStoreException ignored) {
            }
            store=null;
        }
    }

    // -----------------------------------------------------------------------
    // Public API
    // -----------------------------------------------------------------------

    static void save(String value) {
        try {
            byte[] bytes;
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                // writeUTF throws for strings over 65535 encoded bytes; such a value is not stored
                // but is still cached below.
                dos.writeUTF(value);
                bytes = baos.toByteArray();
                dos.close();
            } catch (IOException ex) {
                throw new RecordStoreException();
            }
            // A store opened here is closed again, while a handle the caller already holds stays
            // open.
            if (store == null) {
                openStore();
                if (store == null)
                    throw new RecordStoreException();
                store.setRecord(1, bytes, 0, bytes.length);
                closeStore();
            } else {
                store.setRecord(1, bytes, 0, bytes.length);
            }
        } catch (RecordStoreException ex) {
            // intentional ignore
        }
        // Runs even when the write failed, so the cache can differ from what the store holds.
        cachedData = value;
    }

    /** Loads the save data from the RS on first call; returns cached data afterwards. */
    static String getCachedData() {
        if (!loaded) {
            openStore();
            // The store is not kept open between calls.
            closeStore();
        }
        return cachedData;
    }
}
