/*
 * Builds a geographic bounding box from an encoded key that holds comma-separated coordinates.
 */
package gnss;

import codec.ByteCodec;

import app.fence.BaseGeoFence;

import util.FileUtils;

public final class ParsedBox extends BaseGeoFence {
    public String extra;

    public ParsedBox(double minLat, double maxLat, double minLon, double maxLon) {
        super(minLat, maxLat, minLon, maxLon);
    }

    /**
     * Decodes the key, splits it on commas and reads the first four values as minLat, minLon,
     * maxLat and maxLon, then reorders them for the constructor. For example, "1, 2, 3, 4" gives
     * lat 1–3 and lon 2–4. It returns null for an empty key, for fewer than four parts or for any
     * decode or parse exception. Parts after the fourth are ignored.
     */
    public static ParsedBox parse(String base64Key) {
        if (!FileUtils.isEmpty(base64Key)) {
            try {
                byte[] decoded = ByteCodec.decode(base64Key.getBytes(), 2);
                String decodedStr = new String(decoded);
                String[] parts = decodedStr.split(",");
                if (parts.length >= 4) {
                    double minLat = Double.parseDouble(parts[0].trim());
                    double minLon = Double.parseDouble(parts[1].trim());
                    double maxLat = Double.parseDouble(parts[2].trim());
                    double maxLon = Double.parseDouble(parts[3].trim());
                    ParsedBox box = new ParsedBox(minLat, maxLat, minLon, maxLon);
                    box.extra = "";
                    return box;
                }
            } catch (Exception ex) {
                // return null
            }
        }
        return null;
    }
}
