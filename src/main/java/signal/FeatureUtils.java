package signal;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Signal features of the open-sky decision (RtkAlgoManager algorithm type 0). */
public final class FeatureUtils {
    private FeatureUtils() {
    }

    private static List<Double> cn0(List signals) {
        ArrayList<Double> values = new ArrayList<>();
        if (signals != null) {
            for (Object each : signals) {
                if (each instanceof AmapGnssMeasurement) {
                    values.add(((AmapGnssMeasurement) each).cn0DbHz);
                }
            }
        }
        Collections.sort(values);
        return values;
    }

    /**
     * Seven C/N0 features: count, mean, max, min, median, share above 35 dB-Hz and the number of
     * satellites in view.
     */
    public static double[] computeFeatures(List signals, List satellites) {
        List<Double> values = cn0(signals);
        double[] out = new double[7];
        int n = values.size();
        out[0] = n;
        if (n > 0) {
            double sum = 0.0;
            int strong = 0;
            for (double v : values) {
                sum += v;
                if (v > 35.0) {
                    strong++;
                }
            }
            out[1] = sum / n;
            out[2] = values.get(n - 1);
            out[3] = values.get(0);
            out[4] = values.get(n / 2);
            out[5] = strong * 1.0 / n;
        }
        out[6] = satellites == null ? 0 : satellites.size();
        return out;
    }

    /**
     * Seventeen features: C/N0 histogram in 5 dB-Hz bins from 10 to 55 (9), C/N0 spread, clock
     * drift, the previous decision, fix accuracy, speed, altitude, and the distance moved from pos
     * (the previous fix) with its latitude and longitude deltas.
     */
    public static double[] extractFeatures(List signals, AmapGnssClock clock, int state, AmapLocation loc, double[] pos) {
        List<Double> values = cn0(signals);
        double[] out = new double[17];
        for (double v : values) {
            int bin = (int) ((v - 10.0) / 5.0);
            if (bin >= 0 && bin < 9) {
                out[bin]++;
            }
        }
        if (!values.isEmpty()) {
            out[9] = values.get(values.size() - 1) - values.get(0);
        }
        out[10] = clock != null ? clock.driftNanosPerSecond : 0.0;
        out[11] = state;
        if (loc != null) {
            out[12] = loc.getAccuracy();
            out[13] = loc.getSpeed();
            out[14] = loc.getAltitude();
            if (pos != null && pos.length >= 2 && (pos[0] != 0.0 || pos[1] != 0.0)) {
                out[15] = loc.getLatitude() - pos[0];
                out[16] = loc.getLongitude() - pos[1];
            }
        }
        return out;
    }
}
