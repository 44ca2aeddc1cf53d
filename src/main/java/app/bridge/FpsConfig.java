package app.bridge;

import java.util.HashMap;

/**
 * FPS (Wi-Fi/cell fingerprint) collection settings. open is per holder; the hot-area settings
 * are static and come from the cloud config "hot_area" block (CollectionManager.applyHotAreaConfig).
 */
public final class FpsConfig {
    public boolean open = true;

    /** Metres a fix must move from the last collected one before it is collected. */
    public static volatile int minCollectDistance = 10;
    /** Drop cells whose identifiers are out of range. */
    public static volatile boolean validateCells = true;
    /** Speed (m/s) above which Wi-Fi entries are dropped; 0 or less turns the check off. */
    public static volatile int maxWifiSpeed = 40;

    public static volatile boolean hotAreaEnabled;
    public static volatile String hotAreaUrlPrefix = "";
    /** Collection distances in metres: [0] default road, [1] hot grid, [2] other scenes, [3] scene 2. */
    public static final int[] sceneDistances = {40, 40, 40, 40};
    public static volatile HashMap roadDistances;
    /** Hours a downloaded city grid stays valid. */
    public static volatile int modelTimeout = 168;
    /** Share of eligible collections that are sent; 0 or less sends every one. */
    public static volatile double sampleRate;
}
