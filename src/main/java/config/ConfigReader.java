package config;

import app.cache.CacheWriter;

import java.util.ArrayList;

/** Reads upload timing settings from the engine's preferences (cloud config). */
public final class ConfigReader {
    /**
     * Peak hours as int[]{startHour, endHour} pairs, stored as "8-10,17-19"; null when none or
     * unreadable.
     */
    public static Object[] readPeakTimes(String key) {
        try {
            String value = CacheWriter.getString(key, "");
            if (value == null || value.isEmpty()) {
                return null;
            }
            ArrayList<int[]> ranges = new ArrayList<>();
            for (String part : value.split(",")) {
                String[] bounds = part.trim().split("-");
                if (bounds.length == 2) {
                    ranges.add(new int[]{Integer.parseInt(bounds[0].trim()), Integer.parseInt(bounds[1].trim())});
                }
            }
            return ranges.isEmpty() ? null : ranges.toArray();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Random spread in seconds; 0 when none or unreadable. */
    public static int readRandomTime(String key) {
        try {
            return Integer.parseInt(CacheWriter.getString(key, "0").trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
