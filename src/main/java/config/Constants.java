/*
 * Keeps the soft-GNSS settings as mutable statics that other code reads directly. Each apply
 * method covers one cloud section and leaves the fields of the other sections untouched, so
 * sections can arrive in any order and can repeat. Each key falls back to the field's current
 * value, so a section that omits a key keeps whatever an earlier apply or the default set, and
 * never resets it.
 */
package config;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Soft-GNSS algorithm settings. The defaults below hold until the cloud sections gnssrtk,
 * gnsssoft, gnssdrift and gnss3dma are applied (ValueHolder kind 22, on the "GnssAlgoManager"
 * thread). Each apply method reads the keys named like the fields and keeps the current value
 * for a missing key.
 */
public final class Constants {
    // gnssrtk: open-sky decision (algorithm type 0) and GNSS-AS fences
    public static boolean algoTraceEnabled = false;
    public static boolean fixedMode = false;
    public static boolean sensorOn = false;
    public static int modelType = 2;
    /**
     * Four step switches, one per slot; applyRtk only ever swaps in a whole new four-element
     * array.
     */
    public static int[] enabledSteps = {1, 1, 1, 1};
    /** 90% of the GNSS fix interval (LocSceneTask sets it per scene); type 0 runs at most this often. */
    public static float intervalThreshold = 4500f;
    public static int maxFailures = 5;
    public static int lowThreshold = 3;
    public static int highThreshold = 5;
    public static int rtkMode = 0;
    public static boolean fenceEnabled = false;
    public static int fenceMode = 0;
    public static long fenceTimeout = 60000L;
    public static boolean gnssAsEnabled = false;
    public static String gnssAsFenceUrl = "https://fences.example/gnss-fence";
    public static String fenceBaseUrl = "https://fences.example/gnss-as/";
    // gnsssoft: soft GNSS after the fast timeout
    public static boolean softGnssEnabled = false;
    public static boolean driftRequestEnabled = false;
    // gnssdrift: drift filter
    public static boolean algoDriftEnabled = false;
    public static boolean speedFilterEnabled = false;
    public static int maxIntervalSeconds = 5;
    public static double minCheckSpeed = 20.0;
    public static double maxSpeedDeviation = 30.0;
    public static double maxSpeedJump = 40.0;
    public static double maxHistoryDeviation = 20.0;
    public static int minSatelliteCount = 8;
    // gnss3dma
    public static boolean s3dmaEnable = false;
    public static String fence3dmaUrl = "https://fences.example/gnss-3fence";
    public static String modelUrl = "https://download.example/gnss-3model";
    /** Upper bound of the GNSS measurement buffer (GnssClockListener). */
    public static int maxSamples = 5;

    private Constants() {
    }

    /**
     * Besides the gnssrtk fence and open-sky fields, this also sets maxSamples, though that field
     * is declared after the gnss3dma group.
     */
    public static void applyRtk(JSONObject json) {
        algoTraceEnabled = json.optBoolean("algoTraceEnabled", algoTraceEnabled);
        fixedMode = json.optBoolean("fixedMode", fixedMode);
        sensorOn = json.optBoolean("sensorOn", sensorOn);
        modelType = json.optInt("modelType", modelType);
        JSONArray steps = json.optJSONArray("enabledSteps");
        // A missing array, or one with fewer than four entries, keeps the current steps; a longer
        // one is read only up to index 3, so [1,0,1,1,0] gives {1,0,1,1}.
        if (steps != null && steps.length() >= 4) {
            int[] read = new int[4];
            for (int i = 0; i < 4; i++) {
                // Unlike the scalar keys, an entry that cannot be read as an int becomes 0 instead
                // of keeping the old value.
                read[i] = steps.optInt(i, 0);
            }
            // Assigning a fresh array means a caller that already read enabledSteps still holds
            // the old four values unchanged.
            enabledSteps = read;
        }
        maxFailures = json.optInt("maxFailures", maxFailures);
        lowThreshold = json.optInt("lowThreshold", lowThreshold);
        highThreshold = json.optInt("highThreshold", highThreshold);
        rtkMode = json.optInt("rtkMode", rtkMode);
        fenceEnabled = json.optBoolean("fenceEnabled", fenceEnabled);
        fenceMode = json.optInt("fenceMode", fenceMode);
        // Read as a long, so a value above the int range is kept whole.
        fenceTimeout = json.optLong("fenceTimeout", fenceTimeout);
        gnssAsEnabled = json.optBoolean("gnssAsEnabled", gnssAsEnabled);
        gnssAsFenceUrl = json.optString("gnssAsFenceUrl", gnssAsFenceUrl);
        fenceBaseUrl = json.optString("fenceBaseUrl", fenceBaseUrl);
        maxSamples = json.optInt("maxSamples", maxSamples);
    }

    public static void applySoft(JSONObject json) {
        softGnssEnabled = json.optBoolean("softGnssEnabled", softGnssEnabled);
        driftRequestEnabled = json.optBoolean("driftRequestEnabled", driftRequestEnabled);
    }

    public static void applyDrift(JSONObject json) {
        algoDriftEnabled = json.optBoolean("algoDriftEnabled", algoDriftEnabled);
        speedFilterEnabled = json.optBoolean("speedFilterEnabled", speedFilterEnabled);
        maxIntervalSeconds = json.optInt("maxIntervalSeconds", maxIntervalSeconds);
        minCheckSpeed = json.optDouble("minCheckSpeed", minCheckSpeed);
        maxSpeedDeviation = json.optDouble("maxSpeedDeviation", maxSpeedDeviation);
        maxSpeedJump = json.optDouble("maxSpeedJump", maxSpeedJump);
        maxHistoryDeviation = json.optDouble("maxHistoryDeviation", maxHistoryDeviation);
        minSatelliteCount = json.optInt("minSatelliteCount", minSatelliteCount);
    }

    /**
     * The keys read here are enable, fenceUrl and modelUrl, which are shorter than the field names
     * they fill.
     */
    public static void apply3dma(JSONObject json) {
        s3dmaEnable = json.optBoolean("enable", s3dmaEnable);
        fence3dmaUrl = json.optString("fenceUrl", fence3dmaUrl);
        modelUrl = json.optString("modelUrl", modelUrl);
    }
}
