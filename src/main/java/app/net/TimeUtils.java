package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.autonavi.aps.protocol.aps.response.model.vo.fields.Semantics;

/** Network helpers. */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** True when an active network is connected; false also when the state cannot be read. */
    public static boolean isOnline(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /** The fix time, or now when they differ by more than tolerance ms. */
    public static long correctTime(long time, long now, long tolerance) {
        return Math.abs(now - time) > tolerance ? now : time;
    }

    /** The update interval in ms that a tracker's config holds (a Number), 1000 ms otherwise. */
    public static long intervalOf(Object config) {
        return config instanceof Number ? ((Number) config).longValue() : 1000L;
    }

    /** JSON of the POI part of a semantics entry; null for none. */
    public static org.json.JSONObject poiToJson(Semantics.Poi poi) throws org.json.JSONException {
        return poi == null ? null : basePoiToJson(poi).put("floor", poi.getFloor());
    }

    /** JSON of the building part of a semantics entry; null for none. */
    public static org.json.JSONObject buildingToJson(Semantics.Building building) throws org.json.JSONException {
        return building == null ? null : basePoiToJson(building).put("floor", building.getFloor());
    }

    /** JSON of the block part of a semantics entry; null for none. */
    public static org.json.JSONObject blockToJson(Semantics.Block block) throws org.json.JSONException {
        return block == null ? null : basePoiToJson(block);
    }

    /** JSON of the area part of a semantics entry; null for none. */
    public static org.json.JSONObject areaToJson(Semantics.Area area) throws org.json.JSONException {
        return area == null ? null : basePoiToJson(area);
    }

    private static org.json.JSONObject basePoiToJson(Semantics.BasePoi poi) throws org.json.JSONException {
        org.json.JSONObject json = new org.json.JSONObject();
        json.put("id", poi.getId());
        json.put("name", poi.getName());
        json.put("lon", poi.getLon());
        json.put("lat", poi.getLat());
        json.put("categoryIds", poi.getCategoryIds());
        json.put("extConfidence", poi.getExtConfidence());
        return json;
    }
}
