package app.data;

/** Settings of a size-capped event store: buffer size, store period and room for new data. */
public interface DataStore {
    long getBufferSize();

    long getStorePeriod();

    boolean prepareStorageForDataSize(long dataSize);
}
