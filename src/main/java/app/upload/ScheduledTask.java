package app.upload;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.push.ByteString;

/**
 * Repeating job on a worker looper. Messages of {@link #handler}: 105 start, 100 run the job
 * ({@link #params}, a Runnable), 101 stop. stopped blocks new runs until cleared.
 */
public final class ScheduledTask {
    public static final int MSG_RUN = 100;
    public static final int MSG_STOP = 101;
    public static final int MSG_START = 105;

    public int state;
    public ReentrantReadWriteLock lock;
    public Object params;
    public ByteString handler;
    public volatile boolean stopped;

    /** Runs the job after delayMillis, replacing a pending run. */
    public void schedule(long delayMillis) {
        lock.readLock().lock();
        try {
            if (stopped || handler == null || handler.handler == null) {
                return;
            }
            handler.removeMessages(MSG_RUN);
            handler.handler.sendEmptyMessageDelayed(MSG_RUN, delayMillis);
        } finally {
            lock.readLock().unlock();
        }
    }

    /** Handles one message of the handler; called on its looper. */
    public boolean handleMessage(int what) {
        switch (what) {
            case MSG_START:
                return true;
            case MSG_RUN:
                if (!stopped && params instanceof Runnable) {
                    ((Runnable) params).run();
                }
                return true;
            case MSG_STOP:
                if (handler != null) {
                    handler.removeMessages(MSG_RUN);
                }
                return true;
            default:
                return false;
        }
    }
}
