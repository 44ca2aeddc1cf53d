package rtk;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.security.gnssrtk.GnssObservation;
import com.amap.location.support.security.gnssrtk.GpsTime;
import com.amap.location.support.security.gnssrtk.LinkInfo;
import com.amap.location.support.security.gnssrtk.RtkSolM;
import com.amap.location.support.security.gnssrtk.SatObservation;
import com.autonavi.jni.location.security.NativeCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Feeds GNSS samples to AMap's native RTK core. The last solve's solution vector and RtkSolM are
 * kept in the static fields for the caller (RtkAlgoManager runs on one thread).
 */
public final class GnssSolver {
    private static final double SPEED_OF_LIGHT = 299792458.0;
    private static final long NANOS_PER_WEEK = 604800L * 1000000000L;
    private static final String CONSTELLATIONS = "?GSRJCEI";

    public static double[] solution = new double[6];
    public static RtkSolM rtkSol = new RtkSolM();

    private GnssSolver() {
    }

    /** Builds the native observation: GPS time of the clock and one pseudorange per measurement. */
    public static GnssObservation observation(GnssSample sample) {
        GnssObservation obs = new GnssObservation();
        obs.satObservations = new ArrayList<>();
        AmapGnssClock clock = sample.clock;
        if (clock == null || sample.satellites == null) {
            return obs;
        }
        double rxNanos = clock.timeNanos - (clock.fullBiasNanos + clock.biasNanos);
        long weekNanos = (long) Math.floor(-clock.fullBiasNanos / (double) NANOS_PER_WEEK) * NANOS_PER_WEEK;
        GpsTime gpsTime = new GpsTime();
        gpsTime.time = (long) ((rxNanos - weekNanos) / 1e9);
        gpsTime.sec = (rxNanos - weekNanos) / 1e9 - gpsTime.time;
        obs.gpsTime = gpsTime;
        for (Object item : sample.satellites) {
            if (!(item instanceof AmapGnssMeasurement)) {
                continue;
            }
            AmapGnssMeasurement m = (AmapGnssMeasurement) item;
            double tRx = rxNanos + m.timeOffsetNanos - weekNanos;
            double range = (tRx - m.receivedSvTimeNanos) / 1e9 * SPEED_OF_LIGHT;
            int type = m.constellationType >= 0 && m.constellationType < CONSTELLATIONS.length() ? m.constellationType : 0;
            String satId = CONSTELLATIONS.charAt(type) + String.format("%02d", m.svid);
            SatObservation sat = new SatObservation(satId, m.codeType == null ? "" : m.codeType, range, m.cn0DbHz, 0.0,
                    m.pseudorangeRateMetersPerSecond, m.accumulatedDeltaRangeMeters, m.carrierFrequencyHz,
                    m.accumulatedDeltaRangeState, m.pseudorangeRateUncertaintyMetersPerSecond, m.receivedSvTimeUncertaintyNanos);
            obs.satObservations.add(sat);
        }
        obs.satNums = obs.satObservations.size();
        return obs;
    }

    /**
     * One RTK solve of the sample. codes[0] is the native result (1 a solution, negative an
     * error); solution and rtkSol hold the output.
     */
    public static SolveResult solve(int type, long timestamp, GnssSample sample, double[] initPos, int[] flags, int mode, double[] params) {
        SolveResult result = new SolveResult();
        double[] sol = new double[6];
        RtkSolM rtk = new RtkSolM();
        try {
            result.codes[0] = NativeCore.rtknchip(observation(sample), timestamp, sol, initPos == null ? new double[3] : initPos, result.codes, params, rtk, new LinkInfo());
        } catch (Throwable t) {
            result.codes[0] = -9;
        }
        result.usedCount = rtk.valid_sat_nums;
        solution = sol;
        rtkSol = rtk;
        return result;
    }

    /**
     * 3DMA solve of the newest sample in the window ending at time. A native result of 1 gives a
     * bundle with the corrected position.
     */
    public static SolveResult solveWindow(long time, List samples, List satellites, long timeBase, AmapLocation location, long referenceTime) {
        SolveResult result = new SolveResult();
        if (samples == null || samples.isEmpty()) {
            result.codes[0] = -1;
            return result;
        }
        GnssSample sample = (GnssSample) samples.get(samples.size() - 1);
        double[] out = new double[6];
        int ret;
        try {
            ret = NativeCore.get3DMA1(observation(sample), sample.wallTime, satellites, timeBase, location, referenceTime, result.codes, out);
        } catch (Throwable t) {
            result.codes[0] = -9;
            return result;
        }
        if (ret == 1) {
            HashMap bundle = new HashMap();
            bundle.put("latitude", Double.valueOf(out[0]));
            bundle.put("longitude", Double.valueOf(out[1]));
            bundle.put("accuracy", Double.valueOf(out[2]));
            bundle.put("time", Long.valueOf(time));
            result.bundle = bundle;
        }
        return result;
    }

    /**
     * Records a 3DMA solve (metric 100900): time, codes and source, plus the result bundle when
     * full.
     */
    public static void recordSolution(long time, SolveResult result, algo.LocationFix fix, boolean full) {
        StringBuilder record = new StringBuilder().append(time).append('#').append(result.codes[0]).append('#')
                .append(result.codes[1]).append('#').append(fix.source);
        if (full && result.bundle != null) {
            record.append('#').append(result.bundle);
        }
        metrics.Metrics.record(100900, record.toString().getBytes());
    }
}
