package app.core2;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * Queue of data waiting to be sent. Urgent items go to the head; a sender takes them with next().
 */
public final class Dispatcher {

    private static final Dispatcher instance = new Dispatcher();

    public final LinkedBlockingDeque<String> pending = new LinkedBlockingDeque<>();

    public static Dispatcher getInstance() {
        return instance;
    }

    public void submit(String data, boolean urgent) {
        if (data == null) {
            return;
        }
        if (urgent) {
            pending.offerFirst(data);
        } else {
            pending.offerLast(data);
        }
    }

    /** Next item to send, or null when none is waiting. */
    public String next() {
        return pending.pollFirst();
    }
}
