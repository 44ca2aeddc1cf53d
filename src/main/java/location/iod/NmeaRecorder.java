/*
 * Keeps the latest GGA and RMC NMEA sentences as they arrive, plus the timestamp of the GGA one.
 */
package location.iod;

import app.gnss.SensorConfig;
import util.FileUtils;

public final class NmeaRecorder implements SensorConfig {

    public String ggaSentence;

    public String rmcSentence;

    public long ggaTime;

    /**
     * Matching is by substring, so one sentence containing both tags updates both fields. Blank
     * input keeps the previous values.
     */
    @Override
    public final void onNmeaReceived(long timestamp, String nmeaSentence) {
        if (FileUtils.isBlank(nmeaSentence)) {
            return;
        }

        if (nmeaSentence.contains("GGA")) {
            this.ggaSentence = nmeaSentence;
            this.ggaTime = timestamp;
        }

        if (nmeaSentence.contains("RMC")) {
            this.rmcSentence = nmeaSentence;
        }
    }
}
