/*
 * Applies a location scene change or forwards a value to a SensorProxy, depending on kind. For
 * kind 0 the target is a LocationEngine. The scene id is reported to LocationStatus, stored as a
 * byte in the collection config and mapped to navigation mode. GPS intervals, the shared interval
 * threshold and network scanning are retuned only when that mode changes. Any other kind treats
 * the target as a SensorProxy and passes the scene to SensorProxy.dispatch.
 */
package app.task;

import app.bridge.CollectionConfig;
import app.collection.CollectionController;
import app.common.SensorProxy;
import config.Constants;
import app.context.AppContext;
import device.DeviceInfo;
import app.gnss2.GpsLocationProvider;
import app.location.control.LocationStatus;
import app.location.core.CollectionHolder;
import app.locator.NetworkLocator;
import logging.Logger2;
import app.provider.LocationProviders;
import app.scan.ScanScheduler;

import org.json.JSONObject;

public final class LocSceneTask implements Runnable {
    public final int kind;
    public final int scene;
    public final Object target;

    public LocSceneTask(Object target, int scene, int kind) {
        this.kind = kind;
        this.target = target;
        this.scene = scene;
    }

    @Override
    public final void run() {
        boolean navMode = false;
        switch (this.kind) {
            case 0:
                int sceneId = this.scene;
                LocationStatus.handleCommand(sceneId, 0, "loc_scene");
                try {
                    // The scene goes through a JSON object and back as a string, so an id outside
                    // byte range, e.g. 200, makes parseByte throw; the error is logged and the
                    // stored scene stays as it was.
                    JSONObject json = new JSONObject();
                    json.put("loc_scene", sceneId);
                    CollectionHolder collectionHolder = CollectionController.getInstance().holder;
                    if (collectionHolder != null) {
                        String sceneValue = json.optString("loc_scene", "0");
                        CollectionConfig collectionConfig =
                                (CollectionConfig) ((CollectionHolder) collectionHolder.delegate).delegate;
                        if (sceneValue != null && !sceneValue.equals("")) {
                            try {
                                collectionConfig.scene = Byte.parseByte(sceneValue);
                            } catch (Exception e) {
                                Logger2.error("colconfig", e);
                            }
                        }
                    }
                } catch (Exception unused) {
                }
                // Scenes 5, 6, 7 and 11 run in navigation mode
                if (sceneId == 5 || sceneId == 11 || sceneId == 6 || sceneId == 7) {
                    navMode = true;
                }
                // XOR is true only when the new mode differs from AppContext.navScene; e.g. going
                // from scene 5 to scene 6 keeps nav mode and skips the retuning.
                if (AppContext.navScene ^ navMode) {
                    LocationProviders providers = ((LocationEngine) this.target).pipeline.providers;
                    GpsLocationProvider gpsLocationProvider = providers.gps;
                    gpsLocationProvider.getClass();
                    // Nav mode sets GPS to 5000 and 1200 with threshold 1000 × 0.9 = 900; normal
                    // mode sets 10000 and 10000 with threshold 5000 × 0.9 = 4500.
                    gpsLocationProvider.normalInterval = navMode ? 5000 : 10000;
                    gpsLocationProvider.fastInterval = navMode ? 1200 : 10000;
                    gpsLocationProvider.algoManager.navMode = navMode;
                    Constants.intervalThreshold = (navMode ? 1000 : 5000) * 0.9f;
                    NetworkLocator locator = providers.network;
                    locator.navMode = navMode;
                    // Only in enhanced mode: the scheduler interval follows
                    // LocationStatus.navigating rather than navMode, giving 3000 when navigating
                    // and 10000 otherwise.
                    if (DeviceInfo.isEnhancedMode()) {
                        locator.wifi.scan.navMode = navMode;
                        boolean navigating = LocationStatus.navigating;
                        ScanScheduler scheduler = locator.scheduler;
                        scheduler.getClass();
                        scheduler.interval = navigating ? 3000 : 10000;
                    }
                    LocationStatus.handleCommand(navMode ? 1 : 0, 0, "cmdnavi");
                }
                // Stored after retuning so the next scene is compared against this mode.
                AppContext.navScene = navMode;
                return;
            default:
                SensorProxy.dispatch((SensorProxy) this.target, this.scene);
                return;
        }
    }
}
