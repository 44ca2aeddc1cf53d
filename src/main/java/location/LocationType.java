package location;

import com.amap.api.location.AMapLocation;

/** Type of a location as the protocol sends it; the codes are AMapLocation's LOCATION_TYPE_* values, 0 unknown. */
public enum LocationType {
    UNKNOWN(0),
    GPS(AMapLocation.LOCATION_TYPE_GPS),
    SAME_REQ(AMapLocation.LOCATION_TYPE_SAME_REQ),
    FAST(AMapLocation.LOCATION_TYPE_FAST),
    FIX_CACHE(AMapLocation.LOCATION_TYPE_FIX_CACHE),
    WIFI(AMapLocation.LOCATION_TYPE_WIFI),
    CELL(AMapLocation.LOCATION_TYPE_CELL),
    AMAP(AMapLocation.LOCATION_TYPE_AMAP),
    OFFLINE(AMapLocation.LOCATION_TYPE_OFFLINE),
    LAST_LOCATION_CACHE(AMapLocation.LOCATION_TYPE_LAST_LOCATION_CACHE),
    COARSE_LOCATION(AMapLocation.LOCATION_TYPE_COARSE_LOCATION),
    NETWORK(AMapLocation.LOCATION_TYPE_NETWORK);

    public final byte code;

    LocationType(int code) {
        this.code = (byte) code;
    }

    /** The type with this code; throws IllegalArgumentException for any other code. */
    public static LocationType fromCode(byte code) {
        for (LocationType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        throw new IllegalArgumentException("unknown location type " + code);
    }
}
