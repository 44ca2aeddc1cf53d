/*
 * Runnable posted for GpsLocationProvider, with its behaviour chosen by type. Type 0 reports an
 * event, starts GNSS loss tracking on the owner's GnssLossTracker once, and cancels the owner's
 * pending cache upload task. Any other type handles a soft GNSS timeout by switching on the
 * owner's SpeedFilter, which can push its pending fix to the RTK engine.
 */
package app.gnss2;

import app.push.ByteString;

import app.context.AppContext;

import app.location.speed.SpeedFilter;

import config.Constants;

import app.gnss.GnssListener;
import location.iod.LossTask;

import logging.Logger2;

import metrics.Metrics;

import gnss.RtkAlgoManager;


import tracking.GnssLossTracker;

import collection.CollectionCallback;

public final class GnssTimeoutTask implements Runnable {
    public final GpsLocationProvider owner;
    public final int type;

    public GnssTimeoutTask(GpsLocationProvider gpsLocationProvider, int i) {
        this.type = i;
        this.owner = gpsLocationProvider;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                Metrics.reportEvent(110103, null);
                GnssLossTracker cacheManager = this.owner.cacheManager;
                // The started flag stops a repeated timeout from resetting startTime and count or
                // enabling the detector again. The flag is set after the block either way.
                if (!cacheManager.started) {
                    cacheManager.startTime = System.currentTimeMillis();
                    cacheManager.count = 0;
                    AppContext.services.getRenderer().enable((GnssListener) cacheManager.detector, (CollectionCallback) ((ByteString) cacheManager.handler).context);
                    int state = GnssLossTracker.currentState();
                    ByteString handler = (ByteString) cacheManager.handler;
                    LossTask task = (LossTask) cacheManager.task;
                    long delay = 2000;
                    // Removing the task first leaves a single pending run. A negative tracker
                    // state runs it at once (delay 0); otherwise it runs after 2000 ms.
                    handler.removeCallbacks(task);
                    if (state < 0) {
                        delay = 0;
                    }
                    handler.postDelayed(task, delay);
                    Logger2.info("gnssloss", "gnss gpsloss start: " + cacheManager.startTime);
                }
                cacheManager.started = true;
                AppContext.network.cancel(this.owner.cacheUploadTask);
                Logger2.info("gpsloc", "request-heartbeat remove");
                return;
            default:
                if (2 != AppContext.getGnssMode() && 3 != AppContext.getGnssMode()) {
                    Logger2.info("gpsloc", "soft gnss timeout");
                    SpeedFilter speedFilter = this.owner.driftManager;
                    if (Constants.softGnssEnabled) {
                        // In GNSS modes other than 2 and 3, the pending fix goes to the engine
                        // only on the first switch from disabled to enabled, and only when the
                        // engine is loaded.
                        if (!speedFilter.enabled) {
                            RtkAlgoManager rtkAlgoManager = speedFilter.sink;
                            if (rtkAlgoManager != null && rtkAlgoManager.loaded) {
                                rtkAlgoManager.pushToEngine(2, 1, speedFilter.pendingFix);
                            }
                        }
                        speedFilter.enabled = true;
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
