package location.iod;

import tracking.GnssLossTracker;
import app.push.ByteString;

import logging.Logger2;

/**
 * GNSS-loss report while no fix arrives, every 2 s: state 1 while measurements still come in
 * (signal without fix), 0 when none came since the last report.
 */
public final class LossTask implements Runnable {
    public final GnssLossTracker pipeline;
    private int lastCount;

    public LossTask(GnssLossTracker pipeline) {
        this.pipeline = pipeline;
    }

    @Override
    public final void run() {
        if (!pipeline.started) {
            return;
        }
        int state = pipeline.count > lastCount ? 1 : 0;
        lastCount = pipeline.count;
        GnssLossTracker.lastState = state;
        long seconds = (System.currentTimeMillis() - pipeline.startTime) / 1000;
        Logger2.info("gnssloss", "gnss gpsloss state:" + state + "," + pipeline.count + "," + seconds);
        if (pipeline.handler instanceof ByteString) {
            ((ByteString) pipeline.handler).postDelayed(this, 2000L);
        }
    }
}
