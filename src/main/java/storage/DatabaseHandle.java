package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.bridge2.CursorProxy;
import database.DatabaseCallback;
import rows.RowValues;
import rows.StorageException;

/**
 * One SQLite file. The callback is told on create, upgrade and open. Calls that read or write
 * rows throw StorageException when SQLite fails, so callers can recreate missing tables.
 */
public final class DatabaseHandle extends SQLiteOpenHelper {

    private DatabaseCallback callback;
    /** The database a callback is running on, null outside callbacks. */
    private SQLiteDatabase current;

    public DatabaseHandle(Context context, String name, int version) {
        super(context, name, null, version);
    }

    public void setCallback(DatabaseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (callback != null) {
            current = db;
            try {
                callback.onCreate();
            } finally {
                current = null;
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (callback != null) {
            current = db;
            try {
                callback.onUpgrade();
            } finally {
                current = null;
            }
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        if (callback != null) {
            current = db;
            try {
                callback.onOpen();
            } finally {
                current = null;
            }
        }
    }

    /**
     * The database while a callback runs on it, else the writable database. Callbacks run inside
     * getWritableDatabase, so calling it again there would recurse.
     */
    private SQLiteDatabase db() {
        SQLiteDatabase db = current;
        return db != null ? db : getWritableDatabase();
    }

    public void executeDdl(String sql) {
        db().execSQL(sql);
    }

    public void executeSql(String sql) {
        db().execSQL(sql);
    }

    public void dropTable(String table) {
        db().execSQL("DROP TABLE IF EXISTS \"" + table.replace("\"", "") + "\"");
    }

    public long insertWithConflict(String table, RowValues values, int conflictAlgorithm) throws StorageException {
        try {
            return db().insertWithOnConflict(table, null, values.contentValues, conflictAlgorithm);
        } catch (RuntimeException e) {
            throw new StorageException(e);
        }
    }

    public CursorProxy query(String table, String[] columns, String selection, String[] args, String orderBy, String limit) throws StorageException {
        try {
            return new CursorProxy(db().query(table, columns, selection, args, null, null, orderBy, limit));
        } catch (RuntimeException e) {
            throw new StorageException(e);
        }
    }

    /** table names the table read, for the caller's logs; sql is run as given. */
    public CursorProxy rawQuery(String table, String sql) throws StorageException {
        try {
            return new CursorProxy(db().rawQuery(sql, null));
        } catch (RuntimeException e) {
            throw new StorageException(e);
        }
    }

    public int update(String table, RowValues values, String where, String[] args) throws StorageException {
        try {
            return db().update(table, values.contentValues, where, args);
        } catch (RuntimeException e) {
            throw new StorageException(e);
        }
    }

    public int delete(String table, String where, String[] args) {
        return db().delete(table, where, args);
    }

    public void beginTransaction() throws StorageException {
        try {
            db().beginTransaction();
        } catch (RuntimeException e) {
            throw new StorageException(e);
        }
    }

    public void setTransactionSuccessful() {
        db().setTransactionSuccessful();
    }

    public void endTransaction() {
        db().endTransaction();
    }

    /** Inserts every row (RowValues) in one transaction, replacing on conflict (event stores' batch save). */
    public void insertAll(String table, java.util.List rows) throws StorageException {
        beginTransaction();
        try {
            for (Object row : rows) {
                insertWithConflict(table, (RowValues) row, SQLiteDatabase.CONFLICT_REPLACE);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }
}
