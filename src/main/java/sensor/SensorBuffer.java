package sensor;

import app.location.GameRotationMonitor;
import app.location.SensorHandler;
import app.location.SensorToggleTask;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Game-rotation-vector samples for the open-sky algorithm. The sensor runs on its own thread
 * (SensorRunnable kind 1) while an algorithm asks for it (SensorToggleTask 0) and stops 2 s after
 * the last request (timeout = SensorToggleTask 1). Events collected while enabled are taken by
 * each run of RtkAlgoManager.
 */
public final class SensorBuffer extends GameRotationMonitor {
    public final ArrayList events = new ArrayList();
    public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public volatile boolean enabled = true;
    public boolean running;
    public boolean paused;
    public Thread thread;
    public Runnable readTask;
    public Runnable writeTask;

    public SensorBuffer() {
        this.listener = new SensorHandler(this);
        this.timeout = new SensorToggleTask(this, 1);
    }
}
