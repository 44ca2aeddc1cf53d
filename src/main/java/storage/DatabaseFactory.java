package storage;

import app.core.AppState;

// Opens the engine's SQLite files (AppContext.databases).
public final class DatabaseFactory {

    /** Opens name at the given schema version in the application's database directory. */
    public DatabaseHandle open(int version, String name) {
        return new DatabaseHandle(AppState.appContext, name, version);
    }
}
