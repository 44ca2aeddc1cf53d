package store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.upload.ScanBatch;
import app.webview.ScanSessionState;

import storage.DatabaseHandle;

/**
 * Database side of the collection store (aloccoll.db): table "collection" (id, type, data). Records
 * are inserted by the store's business task and read back in batches for upload.
 */
public final class StoreBuilder implements ScanSessionState.PendingSource {
    public DatabaseHandle database;
    public String insertStmt;
    public String deleteStmt;

    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS collection (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, data BLOB)";

    /** The insert statement (true) or the delete-by-id statement (false). */
    public String prepare(boolean insert) {
        return insert ? "INSERT INTO collection (type, data) VALUES (?, ?)" : "DELETE FROM collection WHERE id = ?";
    }

    public void createTable() {
        database.executeDdl(CREATE_TABLE);
    }

    public void insert(StoreEntry entry) {
        database.getWritableDatabase().execSQL(insertStmt, new Object[]{entry.type, entry.bytes});
    }

    @Override
    public long pendingSize(int network) {
        try (Cursor c = database.getReadableDatabase().rawQuery("SELECT SUM(LENGTH(data)) FROM collection", null)) {
            return c.moveToFirst() ? c.getLong(0) : 0L;
        }
    }

    /** Oldest records up to maxBytes (at least one); remove deletes them from the table. */
    @Override
    public ScanBatch readBatch(long maxBytes, int network, boolean remove) {
        ScanBatch batch = new ScanBatch();
        SQLiteDatabase db = database.getWritableDatabase();
        try (Cursor c = db.rawQuery("SELECT id, data FROM collection ORDER BY id", null)) {
            while (c.moveToNext()) {
                byte[] data = c.getBlob(1);
                if (!batch.items.isEmpty() && batch.size + data.length > maxBytes) {
                    break;
                }
                batch.ids.add(c.getLong(0));
                batch.items.add(data);
                batch.size += data.length;
            }
        }
        if (remove) {
            for (Long id : batch.ids) {
                db.execSQL(deleteStmt, new Object[]{id});
            }
        }
        return batch;
    }
}
