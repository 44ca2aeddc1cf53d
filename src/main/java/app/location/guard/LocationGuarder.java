/*
 * Process-wide singleton that, once started, schedules a timeout task 3 seconds out and registers
 * its GuardAction with LocationStatus listeners, so later scene commands reapply the dispatcher's
 * usage mode. start and stop are synchronized, and the started flag makes repeated calls do
 * nothing. stop unregisters the action and cancels the task, but keeps the stored result listener.
 */
package app.location.guard;

import app.result.ResultCallback;
import app.estimate.CallbackRunnable;
import app.location.control.LocationStatus;
import app.log.SdkFacade;
import app.push.ByteString;
import app.context.AppContext;
import cloud.CloudConfigStore;
import logging.Logger2;

public final class LocationGuarder {
    /**
     * Volatile so the unlocked first check in getInstance never sees a partly constructed guarder.
     */
    public static volatile LocationGuarder instance;
    public static final Object lock = new Object();
    public BoundsFilter condition;
    public final SdkFacade dispatcher;
    public ResultCallback listener;
    public long lastTime;
    public volatile boolean started;
    public int state = -1;
    public final ByteString scheduler;
    public final CallbackRunnable timeoutTask;
    public final GuardAction guardAction;

    public LocationGuarder() {
        CallbackRunnable callbackRunnable = new CallbackRunnable(5, this);
        this.timeoutTask = callbackRunnable;
        this.guardAction = new GuardAction(0, this);
        this.scheduler = AppContext.workers.createHandler(AppContext.mainCallback, null);
        SdkFacade sdkFacade = new SdkFacade();
        this.dispatcher = sdkFacade;
        Logger2.debug("LocationGuarder", "con");
    }

    public static LocationGuarder getInstance() {
        if (instance == null) {
            synchronized (lock) {
                // Checked again under the lock, so two racing threads still create only one
                // guarder.
                if (instance == null) {
                    instance = new LocationGuarder();
                }
            }
        }
        return instance;
    }

    public final synchronized void start(ResultCallback resultCallback) {
        if (!this.started) {
            this.started = true;
            this.listener = resultCallback;
            // Stores weak_linkscore under key 20 in the cloud config store on each real start.
            CloudConfigStore.instance.put(20, "weak_linkscore");
            // Cancelling any pending run first leaves exactly one timeout, 3000 ms after this
            // start.
            this.scheduler.removeCallbacks(this.timeoutTask);
            this.scheduler.scheduleDelayed(this.timeoutTask, 3000L);
            // Applied once now; afterwards guardAction reapplies it on each scene command.
            this.dispatcher.setUsageMode(LocationStatus.sceneCode);
            LocationStatus.listeners.add(this.guardAction);
            Logger2.info("LocationGuarder", "start");
        }
    }

    public final synchronized void stop() {
        if (this.started) {
            this.started = false;
            LocationStatus.listeners.remove(this.guardAction);
            this.scheduler.removeCallbacks(this.timeoutTask);
            Logger2.info("LocationGuarder", "stop");
        }
    }
}
