/*
 * Parses a geofence from an encoded comma-separated string, returning null for empty, short or
 * unparsable input.
 */
package gnss;

import codec.ByteCodec;
import device.DeviceInfo;
import app.fence.BaseGeoFence;
import logging.Logger2;
import util.FileUtils;

public final class LocationFence extends BaseGeoFence {
    public String tag;

    public LocationFence(double lon, double height, double radius, double maxAlt) {
        super(lon, height, radius, maxAlt);
    }

    public static LocationFence fromString(String str) {
        if (DeviceInfo.productType == 8) {
            Logger2.debug("GnssAlgo3DMADetector", "getLocationFenceFromString" + str);
        }
        if (FileUtils.isEmpty(str)) {
            return null;
        }
        try {
            // The string is decoded with ByteCodec using flag 2 before splitting; any exception
            // from decoding or number parsing is caught below and yields null.
            byte[] dBase64 = ByteCodec.decode(str.getBytes(), 2);
            String srcData = new String(dBase64);
            String[] po = srcData.split(",");
            if (po.length < 4) {
                return null;
            }
            double minAlt = Double.parseDouble(po[0].trim());
            double realRadius = Double.parseDouble(po[1].trim());
            double maxAlt = Double.parseDouble(po[2].trim());
            double lon = Double.parseDouble(po[3].trim());
            // The fields are passed in the order first, third, second, fourth, so fields a,b,c,d
            // reach the constructor as (a, c, b, d); fields beyond the fourth are ignored.
            LocationFence lf = new LocationFence(minAlt, maxAlt, realRadius, lon);
            lf.tag = "";
            return lf;
        } catch (Exception e) {
            return null;
        }
    }

}
