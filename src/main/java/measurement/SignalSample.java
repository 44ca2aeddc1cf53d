package measurement;

import com.amap.location.support.bean.gnss.AmapGnssMeasurement;

/**
 * One measurement's automatic gain control level (value, Double.MAX_VALUE when the chip gives
 * none) and its carrier-to-noise density (factor), for the open-sky share check.
 */
public final class SignalSample {
    public double value = Double.MAX_VALUE;
    public double factor;

    public static SignalSample of(Object measurement) {
        SignalSample sample = new SignalSample();
        if (measurement instanceof AmapGnssMeasurement) {
            AmapGnssMeasurement m = (AmapGnssMeasurement) measurement;
            if (m.hasAutomaticGainControlLevelDb()) {
                sample.value = m.automaticGainControlLevelDb;
            }
            sample.factor = m.cn0DbHz;
        }
        return sample;
    }
}
