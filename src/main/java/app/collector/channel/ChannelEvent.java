package app.collector.channel;

/** Events a timed channel queues for its owner. */
public enum ChannelEvent {
    RECEIVED
}
