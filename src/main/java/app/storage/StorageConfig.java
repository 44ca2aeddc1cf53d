package app.storage;

import org.json.JSONObject;

import app.sql.SqlStore;

/**
 * An SQL-backed event store's settings (JSON: bufferSize, storePeriod, maxSizeInDB,
 * validityTimeInDB, blockCount), its store, table name and log tag.
 */
public class StorageConfig {
    public static class Settings {
        public JSONObject json = new JSONObject();
    }

    public final Settings settings = new Settings();
    public SqlStore store;
    public String table;
    public String tableName;
    public String tag;
}
