/*
 * Receives location fixes for a client started by MainActivity and turns a usable fix into the
 * reply for the pending location request. Fixes from a client the activity no longer holds are
 * ignored. Errors and low-accuracy fixes go to MainActivity.failLocation. A good fix clears the
 * activity's pending state, shuts the client down and answers with latitude, longitude, accuracy,
 * time and coordinate system.
 */
package app.device2;

import androidx.core.app.ActivityCompat;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.ninepoch.gdjg.MainActivity;

import java.util.Map;

import app.webview.ReplyHandler;

public final class LocationUpdateListener implements AMapLocationListener {
    public final MainActivity activity;
    public final AMapLocationClient client;

    public LocationUpdateListener(MainActivity activity, AMapLocationClient locationClient) {
        this.activity = activity;
        this.client = locationClient;
    }

    @Override
    public final void onLocationChanged(AMapLocation location) {
        // A client that was replaced or cleared no longer matches, so its late callbacks change
        // nothing; the success path below nulls locationClient, which also silences this client.
        if (this.activity.locationClient == this.client) {
            if (location == null || location.getErrorCode() != 0) {
                MainActivity mainActivity = this.activity;
                String str;
                String errorInfo;
                if (location == null || (errorInfo = location.getErrorInfo()) == null) {
                    str = "暂时无法获取位置";
                } else {
                    str = errorInfo;
                }
                mainActivity.failLocation("LOCATION_UNAVAILABLE", str);
            } else if (ActivityCompat.checkSelfPermission(this.activity, "android.permission.ACCESS_FINE_LOCATION") != 0 || location.getAccuracy() > 100.0f) {
                this.activity.failLocation("LOW_ACCURACY", "当前位置精度不足，请到开阔处重试");
            } else {
                Pair[] keyValuePairArr = new Pair[5];
                keyValuePairArr[0] = new Pair("latitude", location.getLatitude());
                keyValuePairArr[1] = new Pair("longitude", location.getLongitude());
                keyValuePairArr[2] = new Pair("accuracyMeters", (double) location.getAccuracy());
                keyValuePairArr[3] = new Pair("timestamp", location.getTime());
                // The coordinate system is a fixed label, not read from the fix.
                keyValuePairArr[4] = new Pair("coordinateSystem", "GCJ02");
                Map locationData = MapsKt.mapOf(keyValuePairArr);
                ReplyHandler replyHandler = this.activity.pendingLocationResult;
                // Without a pending request the fix is not delivered.
                if (replyHandler != null) {
                    MainActivity mainActivity2 = this.activity;
                    // State is reset before replying: request code -1, client nulled so the check
                    // above drops further fixes, then the client is stopped and destroyed and the
                    // key cleared.
                    mainActivity2.pendingLocationResult = null;
                    mainActivity2.locationRequestCode = -1;
                    AMapLocationClient aMapLocationClient = mainActivity2.locationClient;
                    mainActivity2.locationClient = null;
                    if (aMapLocationClient != null) {
                        aMapLocationClient.stopLocation();
                    }
                    if (aMapLocationClient != null) {
                        aMapLocationClient.onDestroy();
                    }
                    mainActivity2.locationApiKey = "";
                    replyHandler.success(locationData);
                }
            }
        }
    }
}
