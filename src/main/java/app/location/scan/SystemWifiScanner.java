/*
 * Wraps the Android WifiManager for the GestureService interface. Each method gets the manager
 * from DeviceUtils, catches any exception, logs it under the "syswifiprd" tag and returns a
 * fallback value. For a scan, isValid requests one, insert registers the receiver field for the
 * scan-results broadcast on the shared application context, getItems reads and converts the
 * results, and removeEvent unregisters that same receiver.
 */
package app.location.scan;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import collection.CollectionCallback;
import app.context.AppContext;
import app.device.EventReceiver;
import app.gesture.GestureEvent;
import app.gesture.GestureService;
import logging.Logger2;
import metrics.Metrics;
import wifi.AccessPoint;
import app.wifi.DeviceUtils;


import java.util.ArrayList;
import java.util.List;

public final class SystemWifiScanner implements GestureService {
    /**
     * Set by insert to the most recent event passed in.
     */
    public GestureEvent callback;
    /**
     * insert registers and removeEvent unregisters this one instance, so it must be assigned
     * before insert is called.
     */
    public EventReceiver receiver;

    @Override
    public boolean isEmpty() {
        // Stays false if the manager call throws, so a failure reads the same as scanning not
        // being always available.
        boolean isScanAlwaysAvailable = false;
        try {
            isScanAlwaysAvailable = DeviceUtils.getWifiManager().isScanAlwaysAvailable();
        } catch (Exception ex) {
            Logger2.logError("syswifiprd", "", ex);
        }
        return isScanAlwaysAvailable;
    }

    @Override
    public int getCount() {
        // getWifiStandard exists only from API 30 (R), so older devices, a null connection info or
        // a thrown exception all return WIFI_STANDARD_UNKNOWN.
        int standard = ScanResult.WIFI_STANDARD_UNKNOWN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                WifiInfo info = DeviceUtils.getWifiManager().getConnectionInfo();
                standard = (info != null) ? info.getWifiStandard() : ScanResult.WIFI_STANDARD_UNKNOWN;
            } catch (Exception ex) {
                Logger2.logError("syswifiprd", "", ex);
            }
        }
        return standard;
    }

    @Override
    public boolean isClosed() {
        boolean isWifiEnabled = false;
        try {
            isWifiEnabled = DeviceUtils.getWifiManager().isWifiEnabled();
        } catch (Exception ex) {
            Logger2.logError("syswifiprd", "", ex);
        }
        return isWifiEnabled;
    }

    @Override
    public AccessPoint getRecord() {
        // Stays null if getting the connection info or converting it throws.
        AccessPoint accessPoint = null;
        try {
            WifiInfo info = DeviceUtils.getWifiManager().getConnectionInfo();
            accessPoint = DeviceUtils.toAccessPoint(info);
        } catch (Exception ex) {
            Logger2.logError("syswifiprd", "", ex);
        }
        return accessPoint;
    }

    @Override
    public boolean removeEvent(GestureEvent callback) {
        // unregisterReceiver throws if the receiver was never registered or is already
        // unregistered; that is logged, and the method still returns true.
        try {
            ((Context) AppContext.context).unregisterReceiver(receiver);
        } catch (Throwable ex) {
            Logger2.logError("syswifiprd", "", ex);
        }
        return true;
    }

    @Override
    public List<AccessPoint> getItems() {
        // Without fine location permission, the method returns an empty list, while an exception
        // inside the try returns null, so callers see two different empty outcomes.
        if (!DeviceUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (Logger2.listener != null) {
                Logger2.listener.log("syswifiprd", "getScanResults: no loc permission");
            }
            return new ArrayList<>();
        }

        try {
            List<AccessPoint> results = null;
            // The three timestamps split the elapsed time into fetching the results (t0 to t1) and
            // converting them (t1 to t2).
            long t0 = System.currentTimeMillis();
            final List<ScanResult> wifiScanResults = DeviceUtils.getWifiManager().getScanResults();
            long t1 = System.currentTimeMillis();
            results = DeviceUtils.toAccessPoints(wifiScanResults);
            long t2 = System.currentTimeMillis();
            // Record whether fetching and converting the scan results were slow
            Metrics.record((t1 - t0 > 300) ? 110161 : 110162);
            // For example, a fetch of 350 ms and a conversion of 40 ms record 110161 and then
            // 110164, because the limits are 300 ms and 100 ms.
            Metrics.record((t2 - t1 > 100) ? 110163 : 110164);
            return results;
        } catch (Exception ex) {
            Logger2.logError("syswifiprd", "", ex);
        }
        return null;
    }

    @Override
    public boolean isValid() {
        // Returns false without CHANGE_WIFI_STATE; otherwise it returns startScan's result, which
        // only says whether the scan request was accepted.
        if (!DeviceUtils.hasPermission(Manifest.permission.CHANGE_WIFI_STATE)) {
            if (Logger2.listener != null) {
                Logger2.listener.log("syswifiprd", "startScan: no loc permission");
            }
            return false;
        }
        try {
            return DeviceUtils.getWifiManager().startScan();
        } catch (Exception ex) {
            Logger2.logError("syswifiprd", "", ex);
        }
        return false;
    }

    @Override
    public boolean insert(GestureEvent event, CollectionCallback option) {
        // The event is stored before registration, so it stays set even when registration fails
        // and false is returned.
        callback = event;
        try {
            // From Android 14 on, the receiver is registered with an explicit export flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ((Context) AppContext.context).registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION), Context.RECEIVER_EXPORTED);
            } else {
                ((Context) AppContext.context).registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            }
            // Only reached if the registerReceiver call returns without throwing.
            return true;
        } catch (Throwable ex) {
            Logger2.logError("syswifiprd", "", ex);
            return false;
        }
    }
}
