package database;

/** Told when a database file is created, upgraded to a new version, or opened. */
public interface DatabaseCallback {
    void onCreate();

    void onUpgrade();

    void onOpen();
}
