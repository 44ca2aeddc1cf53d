package app.webview;

import app.upload.ScanBatch;
import app.upload.ScheduledTask;

/**
 * Upload session of the collection uploader (SdkManager kind 3): the store channel (pigeon),
 * the state listener (action), the upload task (scheduled) and its job (params), the looper
 * callback (looper), the settings (holder), encode buffers and the collector key.
 */
public final class ScanSessionState {
    /** Peak hours in which uploads wait, per the cloud config; null when none. */
    public static volatile Object[] peakTimes;
    /** Random spread of upload times, in seconds. */
    public static volatile int randomTime;
    /** First upload delay in milliseconds. */
    public static final long UPLOAD_DELAY = 30000L;

    public Object pigeon;
    public Object action;
    public Object looper;
    public Object holder;
    public Object scheduled;
    public Object params;
    public Object buffers;
    public Object handler;
    public Object key;
    private volatile boolean running;

    public boolean isRunning() {
        return running;
    }

    public void start() {
        running = true;
    }

    /** Runs the upload job after UPLOAD_DELAY plus up to randomTime seconds. */
    public void scheduleUpload() {
        if (!running || scheduled == null) {
            return;
        }
        long spread = randomTime > 0 ? (long) (Math.random() * randomTime * 1000L) : 0L;
        ((ScheduledTask) scheduled).schedule(UPLOAD_DELAY + spread);
    }

    /** Bytes waiting in the store for upload on the given network type. */
    public long pendingCount(int network) {
        return pigeon != null ? ((app.push.PigeonChannel) pigeon).pendingSize(network) : 0L;
    }

    /** Stored records of a batch joined for upload: each as a 4-byte length and its bytes. */
    public static byte[] encode(Object buffers, ScanBatch batch) {
        if (batch == null || batch.items.isEmpty()) {
            return null;
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] item : batch.items) {
            out.write((item.length >>> 24) & 0xFF);
            out.write((item.length >>> 16) & 0xFF);
            out.write((item.length >>> 8) & 0xFF);
            out.write(item.length & 0xFF);
            out.write(item, 0, item.length);
        }
        return out.toByteArray();
    }

    /** The store side of the session: what it holds for upload, and reading it back. */
    public interface PendingSource {
        long pendingSize(int network);

        ScanBatch readBatch(long maxBytes, int network, boolean remove);
    }
}
