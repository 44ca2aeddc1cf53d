package device;

import android.os.Build;

/**
 * Static device and SDK identity of the location engine. InitThread fills the SDK fields and the
 * ids; the APS service stores the client's device id.
 */
public final class DeviceInfo {
    public static volatile String sdkVersion = "";
    public static volatile String packageName = "";
    public static volatile String buildTag = "";
    public static volatile int productType;
    public static volatile String edition = "";
    public static volatile String oaid = "";
    public static volatile String license = "";
    public static volatile String appKey = "";
    public static volatile String deviceId = "";
    /** Debug switch: network-location sessions count as active without a fix. */
    public static volatile boolean alwaysActive;
    /** Location API level of the host; 8 enables offline location training (SdkManager). */
    public static volatile int apiLevel;
    private static volatile String adiu = "";
    private static volatile String tid = "";
    /** City code of the last network fix; "" until one arrives. */
    private static volatile String cityCode = "";
    /** Key that collection uploads are encrypted with. None is built here, so nothing is uploaded. */
    private static volatile byte[] uploadKey;

    private DeviceInfo() {
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static String getAdiu() {
        return adiu;
    }

    public static void setAdiu(String value) {
        adiu = value == null ? "" : value;
    }

    public static String getTid() {
        return tid;
    }

    public static void setTid(String value) {
        tid = value == null ? "" : value;
    }

    public static String getCityCode() {
        return cityCode;
    }

    public static void setCityCode(String value) {
        cityCode = value == null ? "" : value;
    }

    public static byte[] getUploadKey() {
        return uploadKey;
    }

    /** Collector version sent with cloud-config requests. */
    public static volatile String collectorVersion = "";
    /** Source tag and app name of the client, sent with cloud-config requests. */
    public static volatile String source = "";
    public static volatile String appName = "";

    public static String model() {
        return Build.MODEL;
    }

    public static String brand() {
        return Build.BRAND;
    }

    /** OS build, e.g. the release string. */
    public static String osInfo() {
        return Build.VERSION.RELEASE;
    }

    public static String osVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String appName() {
        return appName;
    }

    public static String productVersion() {
        return sdkVersion;
    }

    /** Device id for cloud config; the install's device id. */
    public static String utdid() {
        return deviceId;
    }

    public static String source() {
        return source;
    }

    /** The AMap key of the app. */
    public static String mapKey() {
        return appKey;
    }

    /** The Android API level. */
    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** "brand,model,api,productType" for logs. */
    public static String describe() {
        return Build.BRAND + "," + Build.MODEL + "," + Build.VERSION.SDK_INT + "," + productType;
    }

    /** Session tag of the push channel (app.task.BackgroundTask kind 0). */
    public static volatile String sessionTag = "";
    /** The device key-value store (an app.store.StoreDelegate), set by InitThread. */
    public static volatile Object store;
    /** Location source id of the client, sent as "lc_<id>" with APS requests. */
    public static volatile int sourceId;
    /** Enhanced (Wi-Fi scan scheduling) mode of the network locator. */
    public static volatile boolean enhancedMode;

    public static boolean isEnhancedMode() {
        return enhancedMode;
    }

    /** The client's app id: its package name. */
    public static String getAppId() {
        return packageName;
    }

    /** The engine's SDK version. */
    public static String getVersion() {
        return sdkVersion;
    }

    /** Signature digest of the app and hash of the loaded config, sent with a location request. */
    public static volatile String appSignature = "";
    public static volatile String configHash = "";

    public static String getAppSignature() {
        return appSignature;
    }

    public static String getConfigHash() {
        return configHash;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The build fingerprint split at '/' (brand, product, device:release, id, ...). */
    public static String[] getBuildParts() {
        return String.valueOf(Build.FINGERPRINT).split("/");
    }

    public static String getBuildNumber() {
        return Build.ID;
    }

    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }
}
