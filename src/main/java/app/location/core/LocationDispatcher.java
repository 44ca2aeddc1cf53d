/*
 * Routes location-provider callbacks to one of three session kinds chosen by `type`, and runs each
 * incoming fix through a fixed pipeline before handing it to that session. `reportLocation` picks
 * the fused, GPS or network path. Each path cancels a pending handler message, wraps the raw fix,
 * stamps its error code and detail, and filters mock fixes. It then merges sensor and satellite
 * data, corrects the timestamp and smooths once enough valid fixes are counted. Finally it records
 * the fix in static and session fields under their locks and either caches or dispatches it.
 * Provider-disabled and status callbacks only reset counters on the session.
 */
package app.location.core;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.location.support.bean.location.AmapLocation;
import com.autonavi.aps.amapapi.model.AMapLocationServer;

import java.util.ArrayList;

import callback.LocationCallback;
import cache.CachedLocation;
import util.ErrorReport;
import app.support.LogUtil;
import app.location.report.ReportConfig;
import app.net.TimeUtils;
import util.FeatureFlags;

/**
 * One dispatcher serves one session; the counters it changes live on that session, and only the
 * static last-location pair, `lastGeoLocation` and the reverse-geo step are written under locks.
 */
public final class LocationDispatcher extends LocationCallback {

    /**
     * Fixed at construction, so a dispatcher never switches paths; any value other than 0 or 1,
     * such as 2 or -1, takes the network branch.
     */
    public final int type; // 0=Fused, 1=GPS, 其他=Net
    /**
     * Must hold the session class matching `type` before fixes arrive; the casts in
     * `reportLocation`, `handleFusedLocation` and `handleGpsLocation` sit outside their try
     * blocks, so a mismatch throws `ClassCastException` to the caller, while the callbacks below
     * swallow it.
     */
    public Object target;  // FusionLocationManager / GpsLocationSession / NetLocationSession

    public LocationDispatcher(int type) {
        this.type = type;
    }

    private void recordLocation(AmapLocation amapLocation) {
    }

    private void recordLastLocation(AmapLocation wgsLocation) {
    }

    private void updateLocationCache(AmapLocation gcjLocation) {
    }

    private void logGpsEvent(String tag) {
    }

    private void logNetEvent(String tag) {
    }

    private void logFusedEvent(String tag) {
    }

    @Override
    public final void onProviderDisabled(String provider) {
        // Each branch casts inside a try, so a null or mismatched target changes nothing; the
        // provider name must match case-insensitively, e.g. "GPS" resets the GPS session while
        // "network" resets nothing on any path.
        switch (type) {
            case 0: {
                try {
                    FusionLocationManager session = (FusionLocationManager) target;
                    if (session == null || !"fused".equalsIgnoreCase(provider)) break;
                    // The fused path stores its satellite count in `errorCounter`, so clearing it
                    // here makes the count read zero until the next fix sets it again.
                    session.errorCounter = 0;
                } catch (Throwable ignored) {}
                break;
            }
            case 1: {
                try {
                    GpsLocationSession session = (GpsLocationSession) target;
                    if (session == null || !"gps".equalsIgnoreCase(provider)) break;
                    // Drops the GPS session's time of its last valid fix and its satellite count;
                    // `handleGpsLocation` sets both again on the next valid fix.
                    session.lastFixElapsedTime = 0;
                    session.satelliteCount = 0;
                } catch (Throwable ignored) {}
                break;
            }
            default: {
                try {
                    NetLocationSession session = (NetLocationSession) target;
                    if (session == null || !"lbs".equalsIgnoreCase(provider)) break;
                    // Only the satellite count is kept on the network session, so that is all this
                    // branch resets.
                    session.satelliteCount = 0;
                } catch (Throwable ignored) {}
                break;
            }
        }
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onStatusChanged(int status, String provider) {
        // Only status 0 resets anything, and it clears the same fields as `onProviderDisabled` but
        // with no provider-name check; every other status value is ignored.
        switch (type) {
            case 0: {
                try {
                    FusionLocationManager session = (FusionLocationManager) target;
                    if (session != null && status == 0) {
                        session.errorCounter = 0;
                    }
                } catch (Throwable ignored) {}
                break;
            }
            case 1: {
                try {
                    GpsLocationSession session = (GpsLocationSession) target;
                    if (session != null && status == 0) {
                        session.lastFixElapsedTime = 0;
                        session.satelliteCount = 0;
                    }
                } catch (Throwable ignored) {}
                break;
            }
            default: {
                try {
                    NetLocationSession session = (NetLocationSession) target;
                    if (session != null && status == 0) {
                        session.satelliteCount = 0;
                    }
                } catch (Throwable ignored) {}
                break;
            }
        }
    }

    /**
     * 各种定位对象的报告方式
     * type 0 为 Fused 定位方式
     * type 1 为 GPS 定位方式
     * 其他为 NET 定位方式
     */
    public final void reportLocation(AmapLocation amapLocation, long j, String str, String str2) {
        // The network branch is written inline; its steps mirror `handleFusedLocation` and
        // `handleGpsLocation`, with the differences noted on each.
        switch (type) {
            case 0:
                handleFusedLocation(amapLocation, j, str, str2);
                break;
            case 1:
                handleGpsLocation(amapLocation, j, str, str2);
                break;
            default: {
                // Cast outside the try, so a target of the wrong class throws from here rather
                // than being logged.
                NetLocationSession session = (NetLocationSession) target;
                if (session == null) break;
                // Message 25 is removed before the null-fix check, so even a null fix cancels it.
                if (session.handler != null) {
                    session.handler.removeMessages(25);
                }
                if (amapLocation == null) break;
                try {
                    AMapLocationServer server;
                    // Only a `CachedLocation` with an address wanted uses the `CachedLocation`
                    // constructor; cached fixes without that need, and all others, use the generic
                    // one.
                    if (amapLocation instanceof CachedLocation && session.option.isNeedAddress()) {
                        server = new AMapLocationServer((CachedLocation) amapLocation);
                    } else {
                        server = new AMapLocationServer(amapLocation);
                    }
                    // The reverse-geo flag follows the ad code carried in: non-empty marks it
                    // true, empty or null marks it false.
                    if (!TextUtils.isEmpty(server.getAdCode())) {
                        server.setReversegeo(true);
                    } else {
                        server.setReversegeo(false);
                    }
                    server.setLocationType(amapLocation);
                    // The long code is narrowed with an int cast, which keeps only the low 32
                    // bits; `onLocationChanged` passes 0 with "success".
                    server.setAMapErrorCode(str, (int) j);
                    // A null or empty detail falls back to the text `FeatureFlags` derives from
                    // the error code just set.
                    if (!TextUtils.isEmpty(str2)) {
                        server.setLocationDetail(str2);
                    } else {
                        server.setLocationDetail(FeatureFlags.errorDetail(server.getErrorCode()));
                    }
                    // A mock-provider fix (FeatureFlags.isMock) is marked mock. With mocks disallowed, mockCount starts at 0,
                    // and the first four consecutive mock fixes are dropped while it climbs to 4.
                    // From the fifth on, each one is sent as error 15 with position, motion and
                    // extras zeroed. The counter stops rising there, and only a real fix resets
                    // it.
                    if (FeatureFlags.isMock(amapLocation)) {
                        // Mock fixes are flagged and given trust level 4 even when mocks are
                        // allowed; in that case they continue through the rest of the pipeline.
                        server.setMock(true);
                        server.setTrustedLevel(4);
                        if (!session.option.isMockEnable()) {
                            // 连续模拟定位超过阈值后，清空坐标直接下发
                            if (session.mockCount > 3) {
                                ErrorReport.reportEvent(2152, null);
                                server.setErrorCode(15);
                                server.setLocationDetail("GpsLocation has been mocked!#1501");
                                server.setLatitude(0.0d);
                                server.setLongitude(0.0d);
                                server.setAltitude(0.0d);
                                server.setSpeed(0.0f);
                                server.setAccuracy(0.0f);
                                server.setBearing(0.0f);
                                server.setExtras(null);
                                // The zeroed fix goes straight to `dispatchLocation`, skipping
                                // sensor merge, smoothing, last-location bookkeeping and the
                                // cache.
                                session.dispatchLocation(server);
                                return;
                            }
                            session.mockCount++;
                            return;
                        }
                    } else {
                        session.mockCount = 0;
                    }
                    // `getClass()` on a null monitor throws `NullPointerException`, which the
                    // outer catch logs, so the fix is dropped.
                    session.monitor.getClass();
                    SensorData sensorData = SensorData.getInstance();
                    // With sensors enabled, the network path overwrites altitude, bearing and
                    // speed outright, unlike the fused and GPS paths, which only fill fields that
                    // are exactly zero.
                    if (session.option.isSensorEnable() && sensorData != null) {
                        server.setAltitude(sensorData.altitude);
                        server.setBearing(sensorData.bearing);
                        server.setSpeed((float) sensorData.speed);
                    }
                    session.monitor.getClass();
                    // The shared count is copied into the session before `processLocation`, so the
                    // accuracy status below uses the same count that went onto the fix.
                    session.satelliteCount = SatelliteInfo.getInstance().count;
                    server.setSatellites(session.satelliteCount);
                    session.processLocation(server);
                    try {
                        // Four or more satellites give status 1, none gives -1, and one to three
                        // give 0, e.g. 2 satellites yield 0; a failure here is ignored and the fix
                        // continues.
                        if (session.satelliteCount >= 4) {
                            server.setGpsAccuracyStatus(1);
                        } else if (session.satelliteCount == 0) {
                            server.setGpsAccuracyStatus(-1);
                        } else {
                            server.setGpsAccuracyStatus(0);
                        }
                    } catch (Throwable ignored2) {}
                    // Runs only for valid fixes with the check on; if `correctTime` returns a
                    // different value, the fix takes it and both the raw fix time and the wall
                    // clock are reported.
                    if (FeatureFlags.isValid(server) && ReportConfig.isTimeCheckEnabled()) {
                        long time = server.getTime();
                        long currentTimeMillis = System.currentTimeMillis();
                        long p = TimeUtils.correctTime(time, currentTimeMillis, ReportConfig.timeTolerance);
                        if (p != time) {
                            server.setTime(p);
                            ErrorReport.reportTimeCorrection(time, currentTimeMillis);
                        }
                    }
                    // The gate here is `isReliable`, while the counter below counts `isValid`
                    // fixes. `validFixCount` rises only after this step, so fixes seen at counts
                    // 0, 1 and 2 pass unsmoothed and smoothing starts with the fourth. Negative or
                    // `Float.MAX_VALUE` accuracy and speed are zeroed first, so the smoother never
                    // receives them.
                    if (FeatureFlags.isReliable(server)) {
                        if (session.validFixCount >= 3) {
                            if (server.getAccuracy() < 0.0f || server.getAccuracy() == Float.MAX_VALUE) {
                                server.setAccuracy(0.0f);
                            }
                            if (server.getSpeed() < 0.0f || server.getSpeed() == Float.MAX_VALUE) {
                                server.setSpeed(0.0f);
                            }
                            // `smoothServer` returns the fix used from here on; every later step,
                            // including the cached copies and dispatch, sees the smoothed result.
                            server = session.locationSmoother.smoothServer(server);
                        }
                    }
                    if (FeatureFlags.isValid(server)) {
                        SystemClock.elapsedRealtime();
                        // The static time and fix are shared by all `NetLocationSession` instances
                        // and are written together under `staticLock`, so they change as a pair.
                        synchronized (NetLocationSession.staticLock) {
                            NetLocationSession.lastLocationTime = SystemClock.elapsedRealtime();
                            NetLocationSession.lastLocation = server.clone();
                        }
                        session.validFixCount++;
                    }
                    // Reverse geocoding is asked for only when an address is wanted and the fix
                    // still lacks an ad code; `markReverseGeo` runs under `geoLock` against the
                    // static `cachedGeoLocation`.
                    if (session.option.isNeedAddress() && TextUtils.isEmpty(server.getAdCode())) {
                        session.notifyLocationChanged(server);
                        synchronized (session.geoLock) {
                            session.markReverseGeo(server, NetLocationSession.cachedGeoLocation);
                        }
                    }
                    try {
                        if (FeatureFlags.isReliable(server)) {
                            if (session.lastGeoLocation != null) {
                                session.lastGeoLocation.getTime();
                                FeatureFlags.distance(session.lastGeoLocation, server);
                            }
                            // Only reliable fixes replace `lastGeoLocation`, under `cacheLock`; a
                            // throw in this block is logged and delivery still goes ahead.
                            synchronized (session.cacheLock) {
                                session.lastGeoLocation = server.clone();
                            }
                        }
                    } catch (Throwable th) {
                        LogUtil.logError("NetLocation", "onLocationChangedLast", th);
                    }
                    // `shouldDeliver` decides from once-mode, address need, error code and ad
                    // code; a held fix is put in `locationCache` and not dispatched, while a
                    // delivered one first clears that cache.
                    if (!EncodeUtils.shouldDeliver(session.option.isOnceLocation(), session.option.isNeedAddress(), server.getErrorCode(), server.getAdCode())) {
                        session.locationCache.put(server);
                        return;
                    }
                    session.locationCache.clear();
                    session.dispatchLocation(server);
                } catch (Throwable th) {
                    LogUtil.logError("NetLocation", "onLocationChanged", th);
                }
                break;
            }
        }
    }

    /**
     * Fused 方式的定位
     */
    private void handleFusedLocation(AmapLocation amapLocation, long j, String str, String str2) {
        // Cast outside the try, like the network branch, so a mismatched target throws to the
        // caller.
        FusionLocationManager session = (FusionLocationManager) target;
        if (session == null) {
            return;
        }
        if (session.handler != null) {
            // Message 26 is cancelled before the null-fix check, so a null fix still clears it.
            session.handler.removeMessages(26);
        }
        if (amapLocation == null) {
            return;
        }
        AMapLocation aMapLocation = null;
        try {
            // Only `CachedLocation` inputs become `AMapLocationServer`, with the constructor
            // chosen by whether an address is wanted, and only they get a reverse-geo flag; other
            // fixes are wrapped as a plain `AMapLocation` and that flag is not set here.
            if ((amapLocation instanceof CachedLocation)) {
                aMapLocation = session.option.isNeedAddress() ?
                        new AMapLocationServer((CachedLocation) amapLocation) :
                        new AMapLocationServer(amapLocation);
                aMapLocation.setReversegeo(
                        !TextUtils.isEmpty(aMapLocation.getAdCode())
                );
            } else {
                aMapLocation = new AMapLocation(amapLocation);
            }
            aMapLocation.setLocationType(amapLocation);
            aMapLocation.setAMapErrorCode(str, (int) j);
            if (!TextUtils.isEmpty(str2)) {
                aMapLocation.setLocationDetail(str2);
            } else {
                aMapLocation.setLocationDetail(
                        FeatureFlags.errorDetail(aMapLocation.getErrorCode())
                );
            }
            // The fused path counts consecutive mock fixes in `fixCount` with the same threshold
            // as the network path: counting from zero, four are dropped and the fifth onward is
            // sent zeroed as error 15; any real fix resets it.
            if (FeatureFlags.isMock(amapLocation)) {
                aMapLocation.setMock(true);
                aMapLocation.setTrustedLevel(4);
                if (!session.option.isMockEnable()) {
                    // 连续模拟定位超过阈值后，清空坐标直接下发
                    if (session.fixCount > 3) {
                        ErrorReport.reportEvent(2152, null);
                        aMapLocation.setErrorCode(15);
                        aMapLocation.setLocationDetail("GpsLocation has been mocked!#1501");
                        aMapLocation.setLatitude(0.0d);
                        aMapLocation.setLongitude(0.0d);
                        aMapLocation.setAltitude(0.0d);
                        aMapLocation.setSpeed(0.0f);
                        aMapLocation.setAccuracy(0.0f);
                        aMapLocation.setBearing(0.0f);
                        aMapLocation.setExtras(null);
                        session.dispatchLocation(aMapLocation);
                        return;
                    } else {
                        session.fixCount++;
                        return;
                    }
                }
            } else {
                session.fixCount = 0;
            }
            session.requestQueue.getClass();
            SensorData sensorData = SensorData.getInstance();
            // Sensor values fill only fields that are exactly zero, e.g. a fix with altitude 12.5
            // keeps it while one with 0.0 takes the sensor altitude.
            if (session.option.isSensorEnable() && sensorData != null) {
                if (aMapLocation.getAltitude() == 0.0d) {
                    aMapLocation.setAltitude(sensorData.altitude);
                }
                if (aMapLocation.getBearing() == 0.0f) {
                    aMapLocation.setBearing(sensorData.bearing);
                }
                if (aMapLocation.getSpeed() == 0.0f) {
                    aMapLocation.setSpeed((float) sensorData.speed);
                }
            }
            session.requestQueue.getClass();
            // `errorCounter` holds the satellite count on this path; the accuracy status below and
            // `onProviderDisabled` both work on it.
            session.errorCounter = SatelliteInfo.getInstance().count;
            aMapLocation.setSatellites(session.errorCounter);
            // `convertToGcj02` runs on the fix before the accuracy status, time correction and
            // smoothing, so those steps see its result.
            session.convertToGcj02(aMapLocation);
            try {
                if (session.errorCounter >= 4) {
                    aMapLocation.setGpsAccuracyStatus(1);
                } else if (session.errorCounter == 0) {
                    aMapLocation.setGpsAccuracyStatus(-1);
                } else {
                    aMapLocation.setGpsAccuracyStatus(0);
                }
            } catch (Throwable th) {
            }
            if (FeatureFlags.isValid(
                    aMapLocation
            )) {
                if (ReportConfig.isTimeCheckEnabled()) {
                    long time = aMapLocation.getTime();
                    long currentTimeMillis = System.currentTimeMillis();
                    long p = TimeUtils.correctTime(time, currentTimeMillis, ReportConfig.timeTolerance);
                    if (p != time) {
                        aMapLocation.setTime(p);
                        ErrorReport.reportTimeCorrection(time, currentTimeMillis);
                    }
                }
            }
            if (FeatureFlags.isValid(
                    aMapLocation
            )) {
                // `retryCount` counts valid fixes on this path and rises only at the next step, so
                // smoothing applies from the fourth valid fix on; here the gate is `isValid`, not
                // `isReliable` as on the network path.
                if (session.retryCount >= 3) {
                    if (aMapLocation.getAccuracy() < 0.0f || aMapLocation.getAccuracy() == Float.MAX_VALUE) {
                        aMapLocation.setAccuracy(0.0f);
                    }
                    if (aMapLocation.getSpeed() < 0.0f || aMapLocation.getSpeed() == Float.MAX_VALUE) {
                        aMapLocation.setSpeed(0.0f);
                    }
                    // The fix returned by `smooth` replaces the working one for the static copy,
                    // the cache and dispatch.
                    aMapLocation = session.state.smooth(aMapLocation);
                }
            }
            if (FeatureFlags.isValid(aMapLocation)) {
                SystemClock.elapsedRealtime();
                // Shared by all `FusionLocationManager` instances; time and fix are updated
                // together under `staticLock`.
                synchronized (FusionLocationManager.staticLock) {
                    FusionLocationManager.lastLocationTime = SystemClock.elapsedRealtime();
                    FusionLocationManager.lastLocation = aMapLocation.clone();
                }
                session.retryCount++;
            }
            if (session.option.isNeedAddress() && TextUtils.isEmpty(aMapLocation.getAdCode())) {
                session.notifyLocationChanged(aMapLocation);
                synchronized (session.geoLock) {
                    session.markReverseGeo(aMapLocation, FusionLocationManager.cachedGeoLocation);
                }
            }
            try {
                // Unlike the network path, any valid fix, not only a reliable one, becomes
                // `lastGeoLocation`.
                if (FeatureFlags.isValid(aMapLocation)) {
                    if (session.lastGeoLocation != null) {
                        session.lastGeoLocation.getTime();
                        FeatureFlags.distance(session.lastGeoLocation, aMapLocation);
                    }
                    synchronized (session.cacheLock) {
                        session.lastGeoLocation = aMapLocation.clone();
                    }
                }
            } catch (Throwable th) {
                LogUtil.logError("FusionLocation", "onLocationChangedLast", th);
            }
            // Same hold-or-deliver rule as the network path: a held fix waits in `locationCache`,
            // a delivered one clears it first.
            if (!EncodeUtils.shouldDeliver(session.option.isOnceLocation(), session.option.isNeedAddress(), aMapLocation.getErrorCode(), aMapLocation.getAdCode())) {
                session.locationCache.put(aMapLocation);
                return;
            }
            session.locationCache.clear();
            session.dispatchLocation(aMapLocation);
        } catch (Throwable th2) {
            LogUtil.logError("FusionLocation", "onLocationChanged", th2);
        }
    }


    /**
     * GPS 方式的定位
     */
    private void handleGpsLocation(AmapLocation amapLocation, long j, String str, String str2) {
        // Cast outside the try, so a mismatched target throws to the caller; message 8 is then
        // cancelled even for a null fix.
        GpsLocationSession session = (GpsLocationSession) target;
        if (session == null) {
            return;
        }
        if (session.handler != null) {
            session.handler.removeMessages(8);
        }
        if (amapLocation == null) {
            return;
        }
        AMapLocation aMapLocation = null;
        try {
            // GPS fixes are always wrapped as a plain `AMapLocation` and never get a reverse-geo
            // flag here, cached or not.
            aMapLocation = new AMapLocation(amapLocation);
            aMapLocation.setLocationType(amapLocation);
            aMapLocation.setAMapErrorCode(str, (int) j);
            if (!TextUtils.isEmpty(str2)) {
                aMapLocation.setLocationDetail(str2);
            } else {
                aMapLocation.setLocationDetail(
                        FeatureFlags.errorDetail(aMapLocation.getErrorCode())
                );
            }
            // 首次有效定位时上报定位耗时
            if (!session.firstFixReported) {
                if (FeatureFlags.isValid(aMapLocation)) {
                    Context context = session.context;
                    // Measured on the monotonic clock from `session.startElapsedTime`, e.g. a
                    // start at 5000 ms and a fix at 12000 ms give 7000 ms.
                    long elapsedRealtime = SystemClock.elapsedRealtime() - session.startElapsedTime;
                    boolean inRegion = LogUtil.isInRegion(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    ArrayList records = ErrorReport.records;
                    try {
                        if (ReportConfig.reportEnabled && context != null) {
                            ErrorReport.reportLocUseTime(context, elapsedRealtime, inRegion, "O015");
                        }
                    } catch (Throwable th) {
                        LogUtil.logError("ReportUtil", "reportGPSLocUseTime", th);
                    }
                    // Set after the first valid fix even when reporting is off, the context is
                    // null or the report throws, so the time is tried at most once per session;
                    // invalid fixes before it leave the flag false.
                    session.firstFixReported = true;
                }
            }
            // The GPS path counts mock fixes in `mockCount` with the same threshold: four dropped
            // from zero, then each sent zeroed as error 15 until a real fix resets the count.
            if (FeatureFlags.isMock(amapLocation)) {
                aMapLocation.setMock(true);
                aMapLocation.setTrustedLevel(4);
                if (!session.option.isMockEnable()) {
                    // 连续模拟定位超过阈值后，清空坐标直接下发
                    if (session.mockCount > 3) {
                        ErrorReport.reportEvent(2152, null);
                        aMapLocation.setErrorCode(15);
                        aMapLocation.setLocationDetail("GpsLocation has been mocked!#1501");
                        aMapLocation.setLatitude(0.0d);
                        aMapLocation.setLongitude(0.0d);
                        aMapLocation.setAltitude(0.0d);
                        aMapLocation.setSpeed(0.0f);
                        aMapLocation.setAccuracy(0.0f);
                        aMapLocation.setBearing(0.0f);
                        aMapLocation.setExtras(null);
                        session.dispatchLocation(aMapLocation);
                        return;
                    } else {
                        session.mockCount++;
                        return;
                    }
                }
            } else {
                session.mockCount = 0;
            }
            session.monitor.getClass();
            SensorData sensorData = SensorData.getInstance();
            if (session.option.isSensorEnable() && sensorData != null) {
                if (aMapLocation.getAltitude() == 0.0d) {
                    aMapLocation.setAltitude(sensorData.altitude);
                }
                if (aMapLocation.getBearing() == 0.0f) {
                    aMapLocation.setBearing(sensorData.bearing);
                }
                if (aMapLocation.getSpeed() == 0.0f) {
                    aMapLocation.setSpeed((float) sensorData.speed);
                }
            }
            session.monitor.getClass();
            // The shared satellite count is stored on the session before `processLocation`,
            // feeding the accuracy status and later reset by the callbacks.
            session.satelliteCount = SatelliteInfo.getInstance().count;
            aMapLocation.setSatellites(session.satelliteCount);
            session.processLocation(aMapLocation);
            try {
                if (session.satelliteCount >= 4) {
                    aMapLocation.setGpsAccuracyStatus(1);
                } else if (session.satelliteCount == 0) {
                    aMapLocation.setGpsAccuracyStatus(-1);
                } else {
                    aMapLocation.setGpsAccuracyStatus(0);
                }
            } catch (Throwable th2) {
            }
            if (FeatureFlags.isValid(aMapLocation)) {
                if (ReportConfig.isTimeCheckEnabled()) {
                    long time = aMapLocation.getTime();
                    long currentTimeMillis = System.currentTimeMillis();
                    long p = TimeUtils.correctTime(time, currentTimeMillis, ReportConfig.timeTolerance);
                    if (p != time) {
                        aMapLocation.setTime(p);
                        ErrorReport.reportTimeCorrection(time, currentTimeMillis);
                    }
                }
            }
            if (FeatureFlags.isValid(aMapLocation)) {
                // `validFixCount` rises only after this step, so the fourth valid fix is the first
                // passed to `locationSmoother.smooth`, whose result replaces the working fix.
                if (session.validFixCount >= 3) {
                    if (aMapLocation.getAccuracy() < 0.0f || aMapLocation.getAccuracy() == Float.MAX_VALUE) {
                        aMapLocation.setAccuracy(0.0f);
                    }
                    if (aMapLocation.getSpeed() < 0.0f || aMapLocation.getSpeed() == Float.MAX_VALUE) {
                        aMapLocation.setSpeed(0.0f);
                    }
                    aMapLocation = session.locationSmoother.smooth(aMapLocation);
                }
            }
            if (FeatureFlags.isValid(aMapLocation)) {
                // `lastFixElapsedTime` records when the last valid fix was accepted;
                // `onProviderDisabled` and status 0 set it back to 0.
                long elapsedRealtime2 = SystemClock.elapsedRealtime();
                session.lastFixElapsedTime = elapsedRealtime2;
                synchronized (GpsLocationSession.staticLock) {
                    GpsLocationSession.lastLocationTime = SystemClock.elapsedRealtime();
                    GpsLocationSession.lastLocation = aMapLocation.clone();
                }
                session.validFixCount++;
            }
            // Unlike the other paths, GPS asks for reverse geocoding whenever an address is
            // wanted, even if the fix already has an ad code.
            if (session.option.isNeedAddress()) {
                session.notifyLocationChanged(aMapLocation);
                synchronized (session.geoLock) {
                    session.markReverseGeo(aMapLocation, GpsLocationSession.cachedGeoLocation);
                }
            }
            try {
                if (FeatureFlags.isValid(aMapLocation)) {
                    if (session.lastGeoLocation != null) {
                        // `timeSinceLastFix` takes the raw input's UTC time minus the stored fix's
                        // time, e.g. 1002000 and 1000000 give 2000, while `distanceFromLast`
                        // measures to the processed fix.
                        long time2 = session.lastGeoLocation.getTime();
                        long time3 = amapLocation.getLocationUtcTime();
                        session.timeSinceLastFix = time3 - time2;
                        session.distanceFromLast = FeatureFlags.distance(session.lastGeoLocation, aMapLocation);
                    }
                    synchronized (session.cacheLock) {
                        session.lastGeoLocation = aMapLocation.clone();
                    }
                    // Each valid fix clears `staleLocation`, `stale` and `staleCount`, so none of
                    // them outlast a valid fix.
                    session.staleLocation = null;
                    session.stale = false;
                    session.staleCount = 0;
                }
            } catch (Throwable th3) {
                LogUtil.logError("GpsLocation", "onLocationChangedLast", th3);
            }
            // Same hold-or-deliver rule as the other paths, using the GPS session's own
            // `locationCache`.
            if (!EncodeUtils.shouldDeliver(session.option.isOnceLocation(), session.option.isNeedAddress(), aMapLocation.getErrorCode(), aMapLocation.getAdCode())) {
                session.locationCache.put(aMapLocation);
                return;
            }
            session.locationCache.clear();
            session.dispatchLocation(aMapLocation);
        } catch (Throwable th4) {
            LogUtil.logError("GpsLocation", "onLocationChanged", th4);
        }
    }


    /**
     * Every callback fix enters `reportLocation` with an empty detail, so its detail text comes
     * from `FeatureFlags.errorDetail`.
     */
    @Override
    public final void onLocationChanged(AmapLocation amapLocation) {
        // A plain fix carries no error: code 0.
        reportLocation(amapLocation, 0L, "success", "");
    }
}
