/*
 * Routes location-security work to NativeCore: initialising IOD data, feeding chip GPS fixes,
 * requesting IOD results from Wi-Fi lists and a GNSS clock, turning a MAC string into a long, and
 * transforming byte arrays. The IOD and GPS calls hold the static LOCK. Every native call catches
 * any Throwable, logs it and returns a fallback value.
 */
package app.gnss;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.autonavi.jni.location.security.NativeCore;

import java.util.List;

import app.location.control.LocationStatus;

import org.json.JSONObject;

import cloud.CloudConfigStore;

import logging.Logger2;

public final class GnssNative {


    /**
     * Static, so every GnssNative instance serialises its IOD and GPS native calls through this
     * one monitor.
     */
    public static final Object LOCK = new Object();

    /**
     * Caches the cloud config's inout.controlscene entry; it stays null until isControlScene first
     * reads it.
     */
    public String controlScene;

    public final boolean isControlScene() {
        try {
            // The config is read only once per instance, and a missing key yields the optString
            // default.
            if (controlScene == null) {
                controlScene = CloudConfigStore.instance.getJsonObject("inout", new JSONObject()).optString("controlscene", "");
            }
            return LocationStatus.isSceneMatch(controlScene);
        } catch (Exception e) {
            // ignore
        }
        // Any failure while reading the config or matching the scene counts as no match.
        return false;
    }

    public final int initIod(String rgmKey, double[] sdkCode) {
        synchronized (LOCK) {
            try {
                return NativeCore.initIod(rgmKey, sdkCode);
            } catch (Throwable e) {
                Logger2.logThrowable("a", e);
            }
        }
        // Reached only when the native call throws; -1 then signals the failure to the caller.
        return -1;
    }

    public final int sendChipGps(long activeTime, long gpsTime, double speed, double altitude, double latitude, float longitude, float accuracy, float bearing) {
        synchronized (LOCK) {
            try {
                return NativeCore.sendChipGps(activeTime, gpsTime, speed, altitude, latitude, longitude, accuracy, bearing);
            } catch (Throwable e) {
                Logger2.logThrowable("a", e);
            }
        }
        return -1;
    }

    public final void getIodByRgm(List wifiList, AmapGnssClock clock, long gpsTime, double longitude, double latitude, double altitude, int[] arr) {
        synchronized (LOCK) {
            try {
                // The scene check runs while LOCK is held, so its first config read also happens
                // under the lock.
                NativeCore.getIodByRgm(wifiList, clock, gpsTime, longitude, latitude, altitude, arr, isControlScene());
            } catch (Throwable e) {
                Logger2.logThrowable("a", e);
            }
        }
    }

    public final void getIod(List wifiList, long gpsTime, int[] arr) {
        synchronized (LOCK) {
            try {
                NativeCore.getIod(wifiList, gpsTime, arr, isControlScene());
            } catch (Throwable e) {
                Logger2.logThrowable("a", e);
            }
        }
    }

    public final long encryptMac(String mac) {
        try {
            return NativeCore.encMac(mac);
        } catch (Throwable e) {
            Logger2.logThrowable("a", e);
        }
        return 0;
    }

    public final byte[] transformBytes(byte[] bytes, int key) {
        try {
            return NativeCore.xxt(bytes, key);
        } catch (Throwable e) {
            Logger2.logThrowable("a", e);
        }
        return null;
    }

}
