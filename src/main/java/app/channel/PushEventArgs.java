package app.channel;

/** A push event: its name, the raw message text and optional extras. */
public final class PushEventArgs {
    public final String event;
    public final String payload;
    public final Object extras;

    public PushEventArgs(String event, String payload, Object extras) {
        this.event = event;
        this.payload = payload;
        this.extras = extras;
    }
}
