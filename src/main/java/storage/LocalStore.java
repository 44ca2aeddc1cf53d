package storage;

/** A store kept in a database of its own: reset() (re)creates its tables. */
public interface LocalStore {
    void reset();
}
