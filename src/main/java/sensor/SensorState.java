package sensor;

import com.amap.location.support.security.gnssrtk.RtkSolM;

import java.util.List;

/**
 * Sensor terms of the open-sky features: how far the device turned (game rotation vector) and
 * how the solved speed changed since the previous solve.
 */
public final class SensorState {
    public float[] lastSample;
    public long lastTime;
    public double lastSpeed;

    public final double[] computeTerms(RtkSolM sol, long time, List events) {
        double turn = 0.0;
        if (events != null) {
            for (Object each : events) {
                float[] sample = (float[]) each;
                if (lastSample != null) {
                    double d = 0.0;
                    for (int i = 0; i < 3 && i < sample.length && i < lastSample.length; i++) {
                        d += (sample[i] - lastSample[i]) * (sample[i] - lastSample[i]);
                    }
                    turn += Math.sqrt(d);
                }
                lastSample = sample;
            }
        }
        double speed = sol != null ? sol.speed_plane : 0.0;
        double speedChange = lastTime == 0L ? 0.0 : Math.abs(speed - lastSpeed);
        lastSpeed = speed;
        lastTime = time;
        return new double[]{turn, speedChange};
    }
}
