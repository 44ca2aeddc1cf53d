package app.collector.channel;

/** Queue of channel events; once stopped it takes no more. */
public class EventQueue {
    public final java.util.ArrayDeque<ChannelEvent> events = new java.util.ArrayDeque<>();
    public boolean stopped;

    public synchronized void post(ChannelEvent event) {
        if (!stopped) {
            events.add(event);
        }
    }

    public synchronized void stop() {
        stopped = true;
        events.clear();
    }
}
