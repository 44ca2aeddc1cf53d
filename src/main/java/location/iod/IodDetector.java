/*
 * For each raw-measurement batch it counts the AmapGnssMeasurement entries, keeps their highest
 * cn0DbHz, raises the pipeline's batch count and stamps the pipeline timestamp with the wall
 * clock. The constructor installs a LossTask on the same pipeline, which compares that count
 * between its reports.
 */
package location.iod;

import tracking.GnssLossTracker;
import app.gnss.GnssListener;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;

import java.util.List;

/**
 * Raw-measurement listener of GNSS-loss tracking: counts the batches and their strongest
 * signal while no fix arrives. It also gives the pipeline its loss task.
 */
public final class IodDetector implements GnssListener {
    public final GnssLossTracker pipeline;
    public volatile int satellites;
    public volatile double maxCn0;

    public IodDetector(GnssLossTracker pipeline) {
        this.pipeline = pipeline;
        pipeline.task = new LossTask(pipeline);
    }

    @Override
    public void onSatellites(List measurements, AmapGnssClock clock) {
        // Starting at 0 means a null or empty batch leaves satellites 0 and maxCn0 0; entries of
        // other types are skipped, e.g. a batch of three measurements with cn0 20, 35 and 28 gives
        // 3 and 35.
        double max = 0.0;
        int n = 0;
        if (measurements != null) {
            for (Object each : measurements) {
                if (each instanceof AmapGnssMeasurement) {
                    n++;
                    max = Math.max(max, ((AmapGnssMeasurement) each).cn0DbHz);
                }
            }
        }
        this.satellites = n;
        this.maxCn0 = max;
        pipeline.count++;
        // The timestamp is optional; without one only the count moves.
        if (pipeline.timestamp != null) {
            pipeline.timestamp.lastTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onStatusChanged(int status) {
    }
}
