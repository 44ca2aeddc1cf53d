package app.core2;

/**
 * Merged holder class. Method-channel role: the incoming-call handler of a channel, whose
 * {@code channel} a ReplyHandler (default kind) encodes its replies with.
 */
public class StorageConfig {
    public Object channel;

    public StorageConfig(Object channel) {
        this.channel = channel;
    }

    /** Pair role: first and second of a kind. Kind 13 is a built Custom Tabs intent (intent, options bundle); the key-value store holds its SharedPreferences in first. */
    public int kind;
    public Object first;
    public Object second;

    public StorageConfig(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
