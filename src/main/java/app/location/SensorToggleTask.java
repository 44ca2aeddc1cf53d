/*
 * Turns a game rotation monitor's sensor listener on or off through the timer service and runs on
 * the monitor's handler. It reads and writes the monitor's registered flag, so starts and stops
 * stay paired: a start attaches the listener only when it is not registered, and a stop detaches
 * it only when it is.
 */
package app.location;

import app.context.AppContext;
import app.engine.EngineDelegate;
import logging.Logger2;
import app.matching.Matcher;
import app.push.WorkHandler;

/**
 * Action 0 starts the game rotation sensor and re-arms the timeout, action 1 stops it,
 * any other action posts a stop while the monitor is active.
 */
public final class SensorToggleTask implements Runnable {
    public final int action;
    public final GameRotationMonitor monitor;

    public SensorToggleTask(GameRotationMonitor monitor, int action) {
        this.action = action;
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // Attaching only when unregistered avoids a second registration, and the sample
                // buffer is cleared so old readings do not mix with the new session.
                if (!this.monitor.registered) {
                    Matcher registry = AppContext.services.getTimer();
                    GameRotationMonitor current = this.monitor;
                    SensorHandler listener = current.listener;
                    WorkHandler handler = current.handler;
                    ((EngineDelegate) registry).attach(listener, 15, 200000, handler);
                    this.monitor.samples.clear();
                    Logger2.info("gnssalgo", "GameRotationVector start");
                }
                // The timeout is removed and reposted on every start, even when already
                // registered, so each start pushes the deadline 2000 ms ahead.
                GameRotationMonitor monitor2 = this.monitor;
                monitor2.handler.removeCallbacks(monitor2.timeout);
                GameRotationMonitor monitor3 = this.monitor;
                monitor3.handler.postDelayed(monitor3.timeout, 2000L);
                this.monitor.registered = true;
                return;
            case 1:
                if (this.monitor.registered) {
                    Matcher registry2 = AppContext.services.getTimer();
                    SensorHandler listener2 = this.monitor.listener;
                    ((EngineDelegate) registry2).submit(listener2);
                    Logger2.info("gnssalgo", "GameRotationVector stop");
                }
                // The flag is cleared even when nothing was registered, so a repeated stop does
                // nothing further.
                this.monitor.registered = false;
                return;
            default:
                GameRotationMonitor monitor4 = this.monitor;
                if (monitor4.active) {
                    // The stop runs as a new task on the handler rather than inline, so it is
                    // ordered after work already posted there.
                    monitor4.handler.post(new SensorToggleTask(monitor4, 1));
                    return;
                }
                return;
        }
    }
}
