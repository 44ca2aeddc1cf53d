/*
 * Decodes a fence record from an encoded string into a rectangular fence with a label, a level, a
 * two-value bound range and an enabled flag. parse decodes the string's bytes with the byte codec,
 * splits the text on commas and reads the fields by position. Any failure, or fewer than eight
 * fields, yields null.
 */
package app.location;

import codec.ByteCodec;
import app.fence.BaseGeoFence;
import logging.Logger2;
import util.FileUtils;

public final class GnssFence extends BaseGeoFence {
    public String name;
    public int level;
    public double[] bounds;
    public boolean enabled;
    public String md5Id;

    public GnssFence(double minX, double maxX, double minY, double maxY) {
        super(minX, maxX, minY, maxY);
    }

    public static GnssFence parse(String fenceString) {
        if (!FileUtils.isEmpty(fenceString)) {
            try {
                String decoded = new String(ByteCodec.decode(fenceString.getBytes(), 2));
                String[] parts = decoded.split(",");
                if (parts.length >= 8) {
                    String label = parts[0].trim();
                    int level = Integer.parseInt(parts[1].trim());
                    double minX = Double.parseDouble(parts[2].trim());
                    double minY = Double.parseDouble(parts[3].trim());
                    double maxX = Double.parseDouble(parts[4].trim());
                    double maxY = Double.parseDouble(parts[5].trim());
                    double lowerBound = Double.parseDouble(parts[6].trim());
                    double upperBound = Double.parseDouble(parts[7].trim());
                    // the optional 9th element is the enabled flag, 0 when absent
                    int enabledFlag = parts.length >= 9 ? Integer.parseInt(parts[8].trim()) : 0;

                    // The text orders the box as minX, minY, maxX, maxY but the constructor takes
                    // minX, maxX, minY, maxY, so the arguments are reordered here; for example
                    // "a,3,1,2,5,6,10,20,1" gives name a, level 3, x from 1 to 5, y from 2 to 6,
                    // bounds {10, 20} and enabled true.
                    GnssFence fence = new GnssFence(minX, maxX, minY, maxY);
                    fence.md5Id = "";
                    fence.name = label;
                    fence.level = level;
                    fence.bounds = new double[]{lowerBound, upperBound};
                    // Any flag value other than 1, including the default 0 for a missing field,
                    // leaves the fence disabled.
                    fence.enabled = (enabledFlag == 1);
                    return fence;
                }
            } catch (Exception e) {
                // Number format errors in any field land here and yield null after logging.
                Logger2.error("gnssalgo", "getLocationFenceFromString" + e.toString());
                return null;
            }
        }
        return null;
    }
}
