package app.collector.channel;

import app.timer.Ticker;

/**
 * One upload channel of the collector: payloads wait in queue until the sender ticker runs;
 * onSignal keeps the latest network type.
 */
public class Channel {
    public final java.util.ArrayList<byte[]> queue = new java.util.ArrayList<>();
    public Ticker sender;
    public Ticker ticker;
    public volatile int networkType = -1;

    public synchronized void send(byte[] data) {
        queue.add(data);
    }

    public void onSignal(int networkType) {
        this.networkType = networkType;
    }
}
