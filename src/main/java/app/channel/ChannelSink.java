package app.channel;

/** Receives push events (PendingCallback's default mode). */
public interface ChannelSink {
    void emit(PushEventArgs event);
}
