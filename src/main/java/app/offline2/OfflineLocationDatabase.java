/*
 * Stores offline positions for access points (AP) and cells (CL) in one database, and per-id
 * origin and usage counts in a second, statistics database. Both are opened once by the lazily
 * created shared instance. Callers write rows built by putLocationRow and putOriginRow, adjust
 * counts through incrementFrequency, updateTimestamp and the update*Frequency methods, and prune
 * with cleanup and trimOldEntries. Storage errors from most writes and queries re-run the CREATE
 * TABLE IF NOT EXISTS statements, at most three times per database for the instance's life. Many
 * other failures are logged rather than rethrown.
 */
package app.offline2;

import app.bridge.ValueHolder;

import app.bridge2.ChannelHandler;
import app.bridge2.CursorProxy;

import app.sdk.SdkManager;

import callbacks.CaseCallback;

import app.context.AppContext;

import flat.LocationEntry;

import ids.IdStrings;

import logging.Logger2;

import metrics.Metrics;

import records.AccessPointRecord;
import records.CellRecord;

import rows.RowValues;
import rows.StorageException;

import storage.DatabaseHandle;

import util.FileUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class OfflineLocationDatabase {
    /**
     * The AP and CL location tables also have a frequency column, which this list leaves out.
     */
    public static final String[] locationColumns = new String[]{"id", "lat", "lng", "acc", "conf", "timestamp"};
    /**
     * The statistics tables also have a time column, which this list leaves out.
     */
    public static final String[] originColumns = new String[]{"id", "originid", "frequency"};
    /**
     * Volatile, so a thread that sees a non-null instance in getInstance's unlocked check also
     * sees its fully built fields.
     */
    public static volatile OfflineLocationDatabase instance;
    /**
     * Counts re-runs of createTables by retryCreateTables; nothing here resets it, so after three
     * storage errors later ones no longer trigger table creation.
     */
    public int locationDbCreateRetries;
    public final DatabaseHandle locationDb;
    public final ReentrantReadWriteLock lock;
    public int statsDbCreateRetries;
    public final DatabaseHandle statisticsDb;

    /**
     * The first check skips the lock once the instance exists; the second check, inside the class
     * lock, stops two racing threads from each building an instance and opening the files twice.
     */
    public static OfflineLocationDatabase getInstance() {
        if (instance == null) {
            synchronized (OfflineLocationDatabase.class) {
                if (instance == null) {
                    instance = new OfflineLocationDatabase();
                }
            }
        }
        return instance;
    }

    public OfflineLocationDatabase() {
        this.locationDb = AppContext.database.open(2, "OffLocation.db");
        this.locationDb.setCallback(new ValueHolder(9, this));
        this.statisticsDb = AppContext.database.open(2, "OffStatistics.db");
        this.statisticsDb.setCallback(new CaseCallback(12, this));
        this.lock = new ReentrantReadWriteLock();
    }

    /**
     * The AP and CL tables share one schema. IF NOT EXISTS turns a repeat call into a no-op for
     * existing tables, which lets retryCreateTables run this again. Failures are logged, not
     * thrown.
     */
    public final void createTables() {
        if (this.locationDb != null) {
            try {
                this.locationDb.executeDdl("CREATE TABLE IF NOT EXISTS AP ( id LONG PRIMARY KEY, lat INTEGER, lng INTEGER, acc INTEGER, conf INTEGER, timestamp LONG, frequency INTEGER DEFAULT 0);");
                this.locationDb.executeDdl("CREATE TABLE IF NOT EXISTS CL ( id LONG PRIMARY KEY, lat INTEGER, lng INTEGER, acc INTEGER, conf INTEGER, timestamp LONG, frequency INTEGER DEFAULT 0);");
            } catch (Exception e) {
                Logger2.logError("OfflineDatabase", Logger2.describe(e));
            }
        }
    }

    /**
     * The two tables differ only in originid's type: numeric for AP, text for CL, matching the
     * string-or-number choice in putOriginRow.
     */
    public final void createOriginTables() {
        if (this.statisticsDb != null) {
            try {
                this.statisticsDb.executeDdl("CREATE TABLE IF NOT EXISTS AP ( id LONG PRIMARY KEY, originid LONG, frequency INTEGER DEFAULT 0, time LONG DEFAULT 0);");
                this.statisticsDb.executeDdl("CREATE TABLE IF NOT EXISTS CL ( id LONG PRIMARY KEY, originid TEXT, frequency INTEGER DEFAULT 0, time LONG DEFAULT 0);");
            } catch (Exception e) {
                Logger2.logError("OfflineDatabase", Logger2.describe(e));
            }
        }
    }

    /**
     * The guard and increment cap re-creation at three attempts; a fourth storage error on the
     * location database is ignored.
     */
    public final void retryCreateTables() {
        if (this.locationDbCreateRetries < 3) {
            this.locationDbCreateRetries++;
            createTables();
        }
    }

    public final void retryCreateOriginTables() {
        if (this.statsDbCreateRetries < 3) {
            this.statsDbCreateRetries++;
            createOriginTables();
        }
    }

    /**
     * On a storage error the row is dropped: table creation is retried, but the insert itself is
     * not repeated.
     */
    public final void insert(String tableName, RowValues values) {
        try {
            this.locationDb.insertWithConflict(tableName, values, 5);
        } catch (StorageException e) {
            retryCreateTables();
        }
    }


    /**
     * Keeps at most the 10,000 highest-frequency rows in each statistics table, inside one
     * transaction.
     */
    public final void trimOldEntries() {
        DatabaseHandle db = this.statisticsDb;
        CursorProxy apCursor = null;
        CursorProxy clCursor = null;
        try {
            db.beginTransaction();
            // In SQLite, LIMIT 10000, -1 skips 10,000 rows and returns the rest, so the cursor
            // lists only rows to delete; with 10,005 AP rows, the 5 lowest-frequency ones are
            // removed.
            apCursor = this.statisticsDb.query("AP", new String[]{"id"}, null, null, "frequency DESC LIMIT 10000, -1", null);
            if (apCursor != null && apCursor.moveToFirst()) {
                while (!apCursor.isAfterLast()) {
                    db.delete("AP", "id=?", new String[]{String.valueOf(apCursor.getLong(0))});
                    apCursor.moveToNext();
                }
            }
            clCursor = this.statisticsDb.query("CL", new String[]{"id"}, null, null, "frequency DESC LIMIT 10000, -1", null);
            if (clCursor != null && clCursor.moveToFirst()) {
                while (!clCursor.isAfterLast()) {
                    db.delete("CL", "id=?", new String[]{String.valueOf(clCursor.getLong(0))});
                    clCursor.moveToNext();
                }
            }
            // Reached only after both pruning loops finish; any exception skips it before
            // endTransaction runs.
            db.setTransactionSuccessful();
        } catch (StorageException e) {
            retryCreateOriginTables();
        } catch (Throwable th) {
            Logger2.logError("OfflineDatabase", Logger2.describe(th));
        } finally {
            // Cursors are closed before the transaction ends, and a failure here is logged rather
            // than thrown.
            try {
                if (apCursor != null) {
                    apCursor.close();
                }
                if (clCursor != null) {
                    clCursor.close();
                }
                db.endTransaction();
            } catch (Throwable th) {
                Logger2.logError("OfflineDatabase", Logger2.describe(th));
            }
        }
    }


    /**
     * Each id is deleted in its own try, so a storage error on one id retries table creation and
     * the loop continues. Both sets must be non-null and hold Long values; any other element type
     * throws ClassCastException out of the method.
     */
    public final void deleteIds(HashSet clIds, HashSet apIds) {

        Iterator clIt = clIds.iterator();
        while (clIt.hasNext()) {
            try {
                // delete() does not declare StorageException; this keeps the handler legal
                if (false) {
                    throw (StorageException) null;
                }
                DatabaseHandle db = this.statisticsDb;
                db.delete("CL", "id=?", new String[]{String.valueOf(((Long) clIt.next()).longValue())});
            } catch (StorageException e) {
                retryCreateOriginTables();
            }
        }
        Iterator apIt = apIds.iterator();
        while (apIt.hasNext()) {
            Long id = (Long) apIt.next();
            try {
                // delete() does not declare StorageException; this keeps the handler legal
                if (false) {
                    throw (StorageException) null;
                }
                DatabaseHandle db2 = this.statisticsDb;
                db2.delete("AP", "id=?", new String[]{String.valueOf(id)});
            } catch (StorageException e2) {
                retryCreateOriginTables();
            }
        }
    }


    /**
     * Clears the AP row's confidence in the location database, then adds the max size to its
     * frequency in the statistics database; frequency 4 with max size 10 becomes 14.
     */
    public final void updateApFrequency(AccessPointRecord apEntry) {
        RowValues cv = new RowValues();
        try {
            // cv is scratch space that resetConfidence clears and fills; it catches storage errors
            // itself, so the frequency update still runs.
            resetConfidence("AP", cv, apEntry.id);
            int maxSize = ((ChannelHandler) SdkManager.getInstance().secondary).getMaxSize();
            DatabaseHandle db = this.statisticsDb;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("update AP set frequency = frequency + ");
            stringBuilder.append(maxSize);
            stringBuilder.append(" where id = ");
            stringBuilder.append(apEntry.id);
            db.executeSql(stringBuilder.toString());
        } catch (Throwable th) {
            Logger2.logError("OfflineDatabase", Logger2.describe(th));
        }
    }

    /**
     * Same two steps as updateApFrequency, for a cell entry's CL rows.
     */
    public final void updateClFrequency(CellRecord clEntry) {
        long id = clEntry.id;
        RowValues cv = new RowValues();
        try {
            resetConfidence("CL", cv, id);
            int maxSize = ((ChannelHandler) SdkManager.getInstance().secondary).getMaxSize();
            DatabaseHandle db = this.statisticsDb;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("update CL set frequency = frequency + ");
            stringBuilder.append(maxSize);
            stringBuilder.append(" where id = ");
            stringBuilder.append(id);
            db.executeSql(stringBuilder.toString());
        } catch (Throwable th) {
            Logger2.logError("OfflineDatabase", Logger2.describe(th));
        }
    }

    /**
     * Writes only the current time in whole seconds to the row's time column, because values is
     * cleared first; the caller's object is overwritten.
     */
    public final void updateTimestamp(String tableName, long id, RowValues values) {
        try {
            values.clear();
            AppContext.clock.getClass();
            values.putLong("time", System.currentTimeMillis() / 1000);
            this.statisticsDb.update(tableName, values, "id=?", new String[]{String.valueOf(id)});
        } catch (StorageException e) {
            retryCreateOriginTables();
        } catch (Throwable th) {
            Logger2.logError("OfflineDatabase", Logger2.describe(th));
        }
    }

    /**
     * Reads the row's frequency and writes it back plus one, as two separate statements; 7 becomes
     * 8.
     */
    public final void incrementFrequency(String tableName, long id, RowValues values) {

        // -1 marks that nothing was read: a missing row or a failed query leaves it negative, the
        // update is skipped, and no row is created.
        int currentCount = -1;
        CursorProxy cp = null;
        try {
            cp = this.statisticsDb.query(tableName, new String[]{"frequency"}, "id=?", new String[]{String.valueOf(id)}, null, null);
            if (cp != null && cp.moveToFirst()) {
                currentCount = cp.getInt(0);
            }
        } catch (StorageException e) {
            retryCreateOriginTables();
        } catch (Throwable th) {
            Logger2.logError("OfflineDatabase", Logger2.describe(th));
        } finally {
            if (cp != null) {
                try {
                    cp.close();
                } catch (Throwable ignored) {
                }
            }
        }
        if (currentCount >= 0) {
            values.clear();
            values.putInt("frequency", currentCount + 1);
            try {
                this.statisticsDb.update(tableName, values, "id=?", new String[]{String.valueOf(id)});
            } catch (StorageException e2) {
                retryCreateOriginTables();
            }
        }
    }


    /**
     * Prunes the location database in one transaction, first by age and then by count.
     */
    public final void cleanup() {
        DatabaseHandle db = this.locationDb;
        CursorProxy apCursor = null;
        CursorProxy clCursor = null;
        long systemTimeSecs;
        try {
            db.beginTransaction();
            // entries older than 90 days (in seconds)
            AppContext.clock.getClass();
            systemTimeSecs = (System.currentTimeMillis() / 1000) - 7776000;
            db.delete("AP", "timestamp<?", new String[]{String.valueOf(systemTimeSecs)});
            AppContext.clock.getClass();
            systemTimeSecs = (System.currentTimeMillis() / 1000) - 7776000;
            db.delete("CL", "timestamp<?", new String[]{String.valueOf(systemTimeSecs)});
            // Skips the 200,000 newest remaining rows, with higher frequency winning ties, and
            // deletes the rest; 200,003 AP rows lose their 3 oldest.
            apCursor = this.locationDb.query("AP", new String[]{"id"}, null, null, "timestamp DESC,frequency DESC LIMIT 200000, -1", null);
            if (apCursor != null && apCursor.moveToFirst()) {
                while (!apCursor.isAfterLast()) {
                    db.delete("AP", "id=?", new String[]{String.valueOf(apCursor.getLong(0))});
                    apCursor.moveToNext();
                }
            }
            clCursor = this.locationDb.query("CL", new String[]{"id"}, null, null, "timestamp DESC,frequency DESC LIMIT 200000, -1", null);
            if (clCursor != null && clCursor.moveToFirst()) {
                while (!clCursor.isAfterLast()) {
                    db.delete("CL", "id=?", new String[]{String.valueOf(clCursor.getLong(0))});
                    clCursor.moveToNext();
                }
            }
            db.setTransactionSuccessful();
        } catch (StorageException e) {
            retryCreateTables();
        } catch (Throwable th) {
            Logger2.logError("OfflineDatabase", Logger2.describe(th));
        } finally {
            try {
                if (apCursor != null) {
                    apCursor.close();
                }
                if (clCursor != null) {
                    clCursor.close();
                }
                db.endTransaction();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Runs in two phases. It first scales every positive frequency in the statistics tables, then
     * reports row counts and timestamp ranges of the location tables as a metric.
     */
    public final void reportStatistics() {
        String message;
        DatabaseHandle db = this.statisticsDb;
        try {
            // Cast to int drops the fractional part, so with a factor of 0.5 a frequency of 7
            // becomes 3. A failure here is only warned and does not stop the reporting phase.
            db.executeSql("update AP set frequency = Cast((frequency * " + ((ChannelHandler) SdkManager.getInstance().secondary).getScaleFactor() + ") as int) where frequency > 0");
            db.executeSql("update CL set frequency = Cast((frequency * " + ((ChannelHandler) SdkManager.getInstance().secondary).getScaleFactor() + ") as int) where frequency > 0");
        } catch (Throwable e) {
            message = e.toString();
            Logger2.logWarning("OfflineDatabase", message);
        }
        // db is reassigned, so the transaction and finally block below act only on the location
        // database.
        db = this.locationDb;
        CursorProxy apCursor = null;
        CursorProxy clCursor = null;
        try {
            db.beginTransaction();
            StringBuilder stringBuilder = new StringBuilder();
            // An aggregate query without GROUP BY returns one row even for an empty table.
            apCursor = db.rawQuery("AP", "select min(timestamp) as early_time, max(timestamp) as last_time, count(timestamp) cnt from AP ");
            if (apCursor != null && apCursor.moveToFirst()) {
                long minTime = apCursor.getLong(0);
                long maxTime = apCursor.getLong(1);
                stringBuilder.append(apCursor.getInt(2));
                stringBuilder.append(",");
                stringBuilder.append(minTime);
                stringBuilder.append(",");
                stringBuilder.append(maxTime);
            }
            clCursor = db.rawQuery("CL", "select min(timestamp) as early_time, max(timestamp) as last_time, count(timestamp) cnt from CL ");
            if (clCursor != null && clCursor.moveToFirst()) {
                long minTime2 = clCursor.getLong(0);
                long maxTime2 = clCursor.getLong(1);
                int count = clCursor.getInt(2);
                stringBuilder.append("*");
                stringBuilder.append(count);
                stringBuilder.append(",");
                stringBuilder.append(minTime2);
                stringBuilder.append(",");
                stringBuilder.append(maxTime2);
            }
            // The message is count,min,max for AP, then "*" and the same for CL; 3 AP rows timed
            // 100–200 and 2 CL rows timed 150–160 give "3,100,200*2,150,160". An empty message is
            // not reported.
            message = stringBuilder.toString();
            if (!FileUtils.isEmpty(message)) {
                Metrics.report(100508, message.getBytes());
            }
            db.setTransactionSuccessful();
        } catch (StorageException e3) {
            retryCreateTables();
        } catch (Throwable e4) {
            Logger2.logError("OfflineDatabase", Logger2.describe(e4));
        } finally {
            try {
                if (apCursor != null) {
                    apCursor.close();
                }
                if (clCursor != null) {
                    clCursor.close();
                }
                db.endTransaction();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Reuses the caller's values object; a storage error retries table creation without repeating
     * the update.
     */
    public final void resetConfidence(String tableName, RowValues values, long id) {
        values.clear();
        values.putInt("conf", 0);
        try {
            this.locationDb.update(tableName, values, "id=?", new String[]{String.valueOf(id)});
        } catch (StorageException e) {
            retryCreateTables();
        }
    }


    /**
     * Skips null or empty strings, strings whose resolution throws, and results of -1; duplicates
     * collapse in the set, and a null list gives an empty set.
     */
    public static HashSet parseOriginIds(ArrayList list) {
        HashSet ids = new HashSet();
        if (list != null) {
            for (String str : (ArrayList<String>) list) {
                long id;
                if (FileUtils.isEmpty(str)) {
                    id = -1L;
                } else {
                    try {
                        id = AppContext.resolver.resolve(str);
                    } catch (Throwable e) {
                        id = -1L;
                    }
                }
                if (id != -1L) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    /**
     * A non-empty strValue is stored as originid, otherwise the numeric aid is. frequency starts
     * at 0, and time is left out, so an insert relies on the column default.
     */
    public static void putOriginRow(RowValues values, long id, String strValue, long aid) {
        values.clear();
        values.putLong("id", id);
        if (!FileUtils.isEmpty(strValue)) {
            values.contentValues.put("originid", strValue);
        } else {
            values.putLong("originid", aid);
        }
        values.putInt("frequency", 0);
    }

    /**
     * fieldOffset gives 0 for an absent field, and then lat, lng and acc default to 0; otherwise
     * each value is read at the entry's position plus that offset. The timestamp is in seconds,
     * the unit cleanup compares against.
     */
    public static void putLocationRow(RowValues values, LocationEntry loc) {
        values.clear();
        values.putLong("id", loc.id());
        int latOffset = loc.fieldOffset(6);
        values.putInt("lat", latOffset != 0 ? loc.buffer.getInt(latOffset + loc.position) : 0);
        int lngOffset = loc.fieldOffset(8);
        values.putInt("lng", lngOffset != 0 ? loc.buffer.getInt(lngOffset + loc.position) : 0);
        int accOffset = loc.fieldOffset(10);
        Short acc = accOffset != 0 ? loc.buffer.getShort(accOffset + loc.position) : (short) 0;
        values.contentValues.put("acc", acc);
        Byte conf = loc.confidence();
        values.contentValues.put("conf", conf);
        AppContext.clock.getClass();
        values.putLong("timestamp", System.currentTimeMillis() / 1000);
    }

    /**
     * Unlike parseOriginIds, a failed resolution is kept as -1, so the set can contain -1. A null
     * element throws on longValue, and a null list gives an empty set.
     */
    public static HashSet toIdSet(List list) {
        HashSet ids = new HashSet();
        if (list != null) {
            for (Long l : (List<Long>) list) {
                long val;
                String key = IdStrings.toIdString(l.longValue());
                try {
                    val = AppContext.resolver.resolve(key);
                } catch (Throwable t) {
                    val = -1L;
                }
                ids.add(Long.valueOf(val));
            }
        }
        return ids;
    }

}
