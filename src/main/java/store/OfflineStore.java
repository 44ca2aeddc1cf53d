package store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import app.core.AppState;
import records.ScanRecord;

/**
 * SQLite store of the mini-offline samples (minioffline.db): table "rec" holds one ScanRecord per
 * cell id, table "grp" the groups of cell ids seen together. All values go in as parameters.
 */
public final class OfflineStore extends SQLiteOpenHelper {

    private static volatile OfflineStore instance;

    /** Records older than this many seconds are trimmed. */
    private static final long MAX_AGE_SECONDS = 30L * 86400;
    private static final int MAX_RECORDS = 5000;

    private OfflineStore(Context context) {
        super(context, "minioffline.db", null, 1);
    }

    /** Needs AppState.appContext, which InitThread sets; throws before that. */
    public static OfflineStore getInstance() {
        if (instance == null) {
            synchronized (OfflineStore.class) {
                if (instance == null) {
                    instance = new OfflineStore(AppState.appContext.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS rec (id INTEGER PRIMARY KEY, prim INTEGER, lng INTEGER, lat INTEGER, acc INTEGER, power INTEGER, aps TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS grp (cells TEXT PRIMARY KEY, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /**
     * Records of the given cell ids (comma-joined) whose stored access points are at least range
     * percent present in apIds. A record stored without access points matches only when none are
     * seen now either, or when range is 0.
     */
    public synchronized ArrayList<ScanRecord> query(String cellIds, ArrayList<Long> apIds, int range) {
        ArrayList<ScanRecord> out = new ArrayList<>();
        String[] ids = cellIds.split(",");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            marks.append(i == 0 ? "?" : ",?");
        }
        HashSet<String> seen = new HashSet<>();
        for (Long id : apIds) {
            seen.add(String.valueOf(id));
        }
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, prim, lng, lat, acc, power, aps, time FROM rec WHERE id IN (" + marks + ")", ids)) {
            while (c.moveToNext()) {
                String aps = c.getString(6);
                int match;
                if (aps == null || aps.isEmpty()) {
                    match = seen.isEmpty() ? 100 : 0;
                } else {
                    String[] stored = aps.split(",");
                    int hits = 0;
                    for (String ap : stored) {
                        if (seen.contains(ap)) {
                            hits++;
                        }
                    }
                    match = hits * 100 / stored.length;
                }
                if (match >= range) {
                    out.add(new ScanRecord(c.getInt(1) != 0, true, c.getLong(0), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5), aps, c.getLong(7)));
                }
            }
        }
        return out;
    }

    /** Keeps the group of cell ids seen together in this sample. */
    public synchronized void saveCells(String cellIds, HashMap<Long, ScanRecord> records) {
        long time = 0;
        for (ScanRecord r : records.values()) {
            time = Math.max(time, r.time);
        }
        ContentValues values = new ContentValues();
        values.put("cells", cellIds);
        values.put("time", time);
        getWritableDatabase().insertWithOnConflict("grp", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Inserts or replaces one row per record, keyed by cell id. */
    public synchronized void saveRecords(HashMap<Long, ScanRecord> records) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (Map.Entry<Long, ScanRecord> e : records.entrySet()) {
                ScanRecord r = e.getValue();
                ContentValues values = new ContentValues();
                values.put("id", e.getKey());
                values.put("prim", r.primary ? 1 : 0);
                values.put("lng", r.longitude);
                values.put("lat", r.latitude);
                values.put("acc", r.accuracy);
                values.put("power", r.offset);
                values.put("aps", r.accessPoints);
                values.put("time", r.time);
                db.insertWithOnConflict("rec", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Drops rows older than 30 days, then all but the newest 5000 records. */
    public synchronized void trim() {
        SQLiteDatabase db = getWritableDatabase();
        String cutoff = String.valueOf(System.currentTimeMillis() / 1000 - MAX_AGE_SECONDS);
        db.delete("rec", "time<?", new String[]{cutoff});
        db.delete("grp", "time<?", new String[]{cutoff});
        db.execSQL("DELETE FROM rec WHERE id NOT IN (SELECT id FROM rec ORDER BY time DESC LIMIT ?)", new Object[]{MAX_RECORDS});
    }
}
