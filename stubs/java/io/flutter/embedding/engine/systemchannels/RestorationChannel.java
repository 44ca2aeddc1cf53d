// Stand-in for the Flutter embedding: the restoration channel, reduced to the data that a pushed
// restoration reply stores.
package io.flutter.embedding.engine.systemchannels;

public class RestorationChannel {
    /** Restoration data the framework accepted. */
    public byte[] pendingData;
}
