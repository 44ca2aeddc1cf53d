/*
 * Lazily creates one shared holder of a satellite count and list, which the location paths read on
 * each fix.
 */
package app.location.core;

import java.util.ArrayList;

/**
 * 卫星信息（单例）
 */
public final class SatelliteInfo {
    public static volatile SatelliteInfo instance;

    public int count; // 卫星个数

    public ArrayList satellites;

    /**
     * Double-checked locking on a volatile field, which is published only after count and list are
     * set.
     */
    public static SatelliteInfo getInstance() {
        if (instance == null) {
            synchronized (SatelliteInfo.class) {
                if (instance == null) {
                    SatelliteInfo info = new SatelliteInfo();
                    info.satellites = new ArrayList();
                    info.count = 0;
                    instance = info;
                }
            }
        }
        return instance;
    }
}
