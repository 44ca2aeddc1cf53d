package app.lock;

/** The lock that collection state changes are made under. */
public final class CollectionLock {
    public static final CollectionLock DEFAULT = new CollectionLock();
}
