/*
 * Turns a version-1 LocationPacket into a CachedLocation. It copies the header's result type and
 * code, device and network fields from cityInfo, the first GPS point, the city name, accuracy
 * level, park info and POI semantics. It then stamps the offline flag, sequence, extra, trace id
 * and the current time. A null packet or any other version yields null. When the packet carries
 * raw data, conversion also replaces the static RequestDataBuilder.sign.
 */
package location.response;

import location.LocationPosition;
import com.autonavi.aps.protocol.aps.response.model.vo.fields.Semantics;
import location.WifiEntry;

import location.packet.LocationPacket;

import cache.CachedLocation;

import request.RequestDataBuilder;

import app.net.TimeUtils;

import util.FileUtils;

import logging.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LocationResponseConverter {

    public CachedLocation lastResponse;

    public static CachedLocation convert(LocationPacket packet) {
        if (packet != null && packet.protocolVersion == 1) {
            CachedLocation r = new CachedLocation();
            if (packet.header != null) {
                // String.valueOf resolves to the Object overload here, so a null result type
                // becomes the text "null", not an exception.
                r.retype = String.valueOf((Byte) packet.header.resultType);
                try {
                    // A non-numeric retype is ignored and leaves retypeCode at its default.
                    r.retypeCode = Integer.parseInt(r.retype);
                } catch (Exception e) {
                }
            }
            // Only a warning is logged here; conversion goes on with whatever retype holds.
            if (FileUtils.isEmpty(r.retype)) {
                Logger2.warn("LocationResponseV59", "get retype is null:" + FileUtils.toJson(r));
            }
            if (packet.header != null) {
                r.resultDesc = String.valueOf((Short) packet.header.resultCode);
            }
            // Each cityInfo field is copied only when non-empty, so empty values keep the
            // CachedLocation defaults instead of overwriting them.
            if (packet.cityInfo != null) {
                if (!FileUtils.isEmpty(packet.cityInfo.imsi)) {
                    r.imsi = packet.cityInfo.imsi;
                }
                if (!FileUtils.isEmpty(packet.cityInfo.osVersion)) {
                    r.osVersion = packet.cityInfo.osVersion;
                }
                if (!FileUtils.isEmpty(packet.cityInfo.deviceId)) {
                    r.deviceId = packet.cityInfo.deviceId;
                }
                if (!FileUtils.isEmpty(packet.cityInfo.imei)) {
                    r.imei = packet.cityInfo.imei;
                }
                if (!FileUtils.isEmpty(packet.cityInfo.model)) {
                    r.model = packet.cityInfo.model;
                }
                if (!FileUtils.isEmpty(packet.cityInfo.mac)) {
                    r.mac = packet.cityInfo.mac;
                }
                if (packet.cityInfo.cellMeta != null && !FileUtils.isEmpty((String) packet.cityInfo.cellMeta.value)) {
                    r.cellMeta = (String) packet.cityInfo.cellMeta.value;
                }
                if (!FileUtils.isEmpty(packet.cityInfo.networkType)) {
                    r.networkType = packet.cityInfo.networkType;
                }
                if (!FileUtils.isEmpty(packet.cityInfo.carrier)) {
                    r.carrier = packet.cityInfo.carrier;
                }
                if (!FileUtils.isEmpty(packet.cityInfo.appVersion)) {
                    r.appVersion = packet.cityInfo.appVersion;
                }
                // Only the first wifi entry is used, and only when its value is non-empty.
                if (packet.cityInfo.wifiList != null && packet.cityInfo.wifiList.size() > 0 && !FileUtils.isEmpty(((WifiEntry) packet.cityInfo.wifiList.get(0)).value)) {
                    r.wifi = ((WifiEntry) packet.cityInfo.wifiList.get(0)).value;
                }
                if (!FileUtils.isEmpty(packet.cityInfo.ipAddress)) {
                    r.ipAddress = packet.cityInfo.ipAddress;
                }
            }
            // Only the first point is read. Radius, longitude and latitude are read separately:
            // one failing gets its sentinel (3891 or -9999999) and sets parseFailed, while the
            // others are still read.
            if (packet.gpsPoints != null && packet.gpsPoints.size() > 0) {
                try {
                    r.radius = ((LocationPosition) packet.gpsPoints.get(0)).radius;
                } catch (Exception e) {
                    r.radius = 3891;
                    r.parseFailed = true;
                }
                try {
                    r.setLongitude(((LocationPosition) packet.gpsPoints.get(0)).lng);
                } catch (Exception e) {
                    r.setLongitude(-9999999);
                    r.parseFailed = true;
                }
                try {
                    r.setLatitude(((LocationPosition) packet.gpsPoints.get(0)).lat);
                } catch (Exception e) {
                    r.setLatitude(-9999999);
                    r.parseFailed = true;
                }
            }
            if (!FileUtils.isEmpty(packet.cityName)) {
                r.cityName = packet.cityName;
            }
            if (!FileUtils.isEmpty(packet.accuracyText)) {
                try {
                    // Every "F" is removed before parsing, so "F12" gives 12. Text that is still
                    // non-numeric leaves accuracyLevel unset.
                    r.accuracyLevel = Integer.parseInt(packet.accuracyText.replace("F", ""));
                } catch (Exception e) {
                }
            }
            if (packet.rawData != null) {
                // This overwrites the shared static RequestDataBuilder.sign, sent with the next request.
                RequestDataBuilder.sign = packet.rawData;
            }
            if (packet.parkInfo != null) {
                r.putOptAttr("parkInfo", packet.parkInfo);
            }
            if (packet.poiList != null) {
                JSONArray jSONArray = new JSONArray();
                // Null entries are skipped. If a put throws JSONException, the partly filled
                // object is still appended.
                for (Object obj : packet.poiList) {
                    Semantics poi = (Semantics) obj;
                    if (poi != null) {
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put("lon", poi.getLon());
                            jSONObject.put("lat", poi.getLat());
                            jSONObject.put("confidence", poi.getConfidence());
                            jSONObject.put("scenes", poi.getScenes());
                            jSONObject.put("poi", TimeUtils.poiToJson(poi.getPoi()));
                            jSONObject.put("building", TimeUtils.buildingToJson(poi.getBuilding()));
                            jSONObject.put("block", TimeUtils.blockToJson(poi.getBlock()));
                            jSONObject.put("area", TimeUtils.areaToJson(poi.getArea()));
                            jSONObject.put("scode", poi.getScode());
                        } catch (JSONException e2) {
                        }
                        jSONArray.put(jSONObject);
                    }
                }
                // An empty list still yields "[]", so the semantics are set whenever poiList is non-null.
                String json = jSONArray.toString();
                if (!FileUtils.isEmpty(json)) {
                    r.setSemantics(json);
                }
            }
            // An online packet gets "0" and an offline packet gets "1".
            r.setOfflineFlag(packet.isOnline ? "0" : "1");
            r.status = 0;
            r.sequence = packet.sequence;
            // A null extra becomes the text "null", again through the Object overload of
            // String.valueOf.
            r.extra = String.valueOf(packet.extra);
            String str = packet.traceId;
            if (str != null) {
                r.traceId = str;
            }
            // The timestamp is the wall-clock time of conversion, not a value taken from the
            // packet.
            r.time = System.currentTimeMillis();
            return r;
        }
        return null;
    }

}
