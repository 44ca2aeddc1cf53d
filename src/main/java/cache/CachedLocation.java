package cache;

import com.amap.location.support.bean.location.AmapLocation;

/**
 * A location answered by the network location service (or the offline database), with the
 * response fields beyond the bean: building id and position type of an indoor answer.
 */
public class CachedLocation extends AmapLocation {
    public String buildingId = "";
    public String positionType = "";

    /** Response fields beyond the bean (SdkManager.copyFields). */
    public int satellites;
    public long gpsTime;
    public String adcode = "";
    public String city = "";
    public String district = "";
    public Object extra;

    /** A usable fix: coordinates in range and accuracy set. */
    public boolean isValid() {
        return AmapLocation.isLocationCorrect(this);
    }

    public CachedLocation() {
        super("network", 0, 0);
    }

    public CachedLocation(AmapLocation other) {
        super(other);
    }

    /** Network type of the fix as the server reports it ("4", "14", ...). */
    public String networkType = "";
    /** Record id of the fix. */
    public String id = "";

    public void setId(String id) {
        this.id = id;
    }

    /** Network-location response fields (LocationResponseConverter) and the type code the request side reads. */
    public String retype = "";
    public int retypeCode;
    public String resultDesc = "";
    public String typeCode = "";
    public String category = "";
    public String subCategory = "";
    public String imsi = "";
    public String osVersion = "";
    public String deviceId = "";
    public String imei = "";
    public String model = "";
    public String mac = "";
    public String cellMeta = "";
    public String carrier = "";
    public String appVersion = "";
    public String wifi = "";
    public String ipAddress = "";
    public float radius;
    public boolean parseFailed;
    public String cityName = "";
    public int accuracyLevel;
    public int status;
    public short sequence;
    public String traceId = "";
    public long time;
    /** "0" online answer, "1" offline. */
    public String offlineFlag = "";

    public void setOfflineFlag(String offlineFlag) {
        this.offlineFlag = offlineFlag;
    }
}
