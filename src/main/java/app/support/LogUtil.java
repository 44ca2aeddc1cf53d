package app.support;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.CoordinateConverter;

import logging.Logger2;

/**
 * Location SDK helpers: error logging by tag and method, address copying between fixes, and the
 * mainland-China region test that decides GCJ-02 offsetting.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void logError(String tag, String method, Throwable t) {
        Logger2.error(tag, method, t);
    }

    /** Copies the reverse-geocoded address of from into to. */
    public static void copyAddress(AMapLocation to, AMapLocation from) {
        to.setCountry(from.getCountry());
        to.setProvince(from.getProvince());
        to.setCity(from.getCity());
        to.setCityCode(from.getCityCode());
        to.setDistrict(from.getDistrict());
        to.setAdCode(from.getAdCode());
        to.setRoad(from.getRoad());
        to.setStreet(from.getStreet());
        to.setNumber(from.getStreetNum());
        to.setPoiName(from.getPoiName());
        to.setAoiName(from.getAoiName());
        to.setAddress(from.getAddress());
        to.setDescription(from.getDescription());
    }

    /** True inside the region where AMap coordinates are GCJ-02 offset. */
    public static boolean needsOffset(double latitude, double longitude) {
        return CoordinateConverter.isAMapDataAvailable(latitude, longitude);
    }

    public static boolean isInRegion(double latitude, double longitude) {
        return needsOffset(latitude, longitude);
    }

    /** The SDK version that the requests announce. */
    public static final String sdkVersion = "11.2";

    public static android.content.Context getContext() {
        return app.context.AppContext.context;
    }
}
