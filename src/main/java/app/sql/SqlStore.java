package app.sql;

import app.bridge2.CursorProxy;
import rows.StorageException;
import storage.DatabaseHandle;

/** An event table store over a database handle; reset() closes the handle so it reopens. */
public class SqlStore {
    public DatabaseHandle database;

    public SqlStore(DatabaseHandle database) {
        this.database = database;
    }

    public CursorProxy query(String table, String[] columns, String selection, String[] args, String orderBy, String limit) throws StorageException {
        return database.query(table, columns, selection, args, orderBy, limit);
    }

    public int delete(String table, String where, String[] args) {
        return database.delete(table, where, args);
    }

    public void reset() {
        database.close();
    }
}
