// Stand-in for the Meizu push SDK's bundled tracker EventStore: payloads kept until they are sent.
package app.storage;

import app.payload.TrackerPayload;

public interface EventStore {
    void add2(TrackerPayload payload);

    boolean remove2(long id);

    long size2();

    /** The stored payloads ready to send, with their ids. */
    Object snapshot();
}
