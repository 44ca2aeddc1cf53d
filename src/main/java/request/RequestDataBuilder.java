/*
 * Builds a network-location request body from a RequestInput plus device and app state.
 * buildRequest is the entry point: it sets the status flags and device fields, then calls the fill
 * methods in a fixed order, and each one writes its own part of the body. Those parts are the
 * current fix, the serving and neighbour cells, the access points, the scan records, the recent
 * fixes, the history cells and the track points. Each fill method caps its list length and clamps
 * numbers into byte or 16-bit ranges. Each one also catches its own exceptions, so a failing part
 * leaves only its body field unset. fillWifiList and fillCells sort the request's lists in place,
 * and in age mode fillCells replaces the contents of accessPoints. The static sign bytes and the
 * cached newApiCollection flag are shared by every call.
 */
package request;

import app.filter.CellFilter;
import protocol.LocationSource;
import protocol.NetworkType;
import protocol.PackedList;
import protocol.PhoneStatusFlags;
import protocol.TrackPoint;

import app.collect.OrderComparator;

import app.cell.CdmaCell;
import app.cell.model.CdmaCellInfo;
import app.cell.GsmCell;
import app.cell.model.GsmCellInfo;
import app.cell.model.HistoryCdmaCell;
import app.cell.model.HistoryGsmCell;
import app.cell.model.HistoryCellNr;
import app.cell.model.HistoryCellWcdma;
import app.cell.model.HistoryLteCell;
import app.cell.LteCellInfo;
import app.cell.model.NrCellInfo;
import app.cell.model.WcdmaCellInfo;

import app.codes.Codes;

import proto.CdmaMessage;
import proto.CdmaMessageBuilder;
import app.location.core.CellMessage;
import app.location.core.CellMessageBuilder;
import app.location.core.MessageBuilder;

import app.push.ByteString;

import android.os.SystemClock;

import com.amap.location.support.bean.location.AmapLocation;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.TreeMap;

import scan.ScanRecord;
import scan.WifiScan;

import logging.Logger2;

import wifi.AccessPoint;
import approto.CellEntry;
import approto.CellItem;
import approto.CellList;
import app.bridge.ByteBlob;
import cache.CachedLocation;
import app.cell.BaseCell;
import app.cell.LteCell;
import app.cell.NrCell;
import cloud.CloudConfigStore;
import app.net.CookieManager;
import app.context.AppContext;
import device.DeviceInfo;
import locate.LocationService;
import locationproto.GpsPoint;
import app.collect.LocationRequest;
import locationproto.RequestExtras;
import location.LocationType;
import common.LogStore;
import payload.RequestBody;
import app.provider.GestureProvider;
import app.provider.NetworkProvider;
import queue.PendingQueue;
import track.TrackSample;
import util.FileUtils;
import wifiproto.WifiItem;

public abstract class RequestDataBuilder {

    /**
     * Shared across all requests: when non-null, buildRequest merges these bytes into a fresh
     * LocationRequest and attaches it to the body; while null, body.locationRequest is set to
     * null.
     */
    public static byte[] sign;
    /** 云控开关 newapicol 的缓存值，首次使用时读取 */
    public static Boolean newApiCollection;

    /**
     * Each comparator wraps an OrderComparator mode number. fillCells uses
     * signalStrengthDescComparator and ageAscComparator for access points, and fillWifiList picks
     * mixAscComparator or defaultAscComparator by CookieManager.scanSortMode.
     */
    public static final OrderComparator signalStrengthDescComparator = new OrderComparator(6);
    public static final OrderComparator ageAscComparator = new OrderComparator(5);
    public static final OrderComparator mixAscComparator = new OrderComparator(3);
    public static final OrderComparator defaultAscComparator = new OrderComparator(4);
    public static final OrderComparator rankDescComparator = new OrderComparator(7);
    public static final OrderComparator timeDescComparator = new OrderComparator(8);
    public static final OrderComparator ascComparator = new OrderComparator(9);

    /**
     * clampToByte — 将 int 值转为 byte，超出 byte 范围时使用替代值
     *
     * @param val      要转换的值
     * @param fallback 溢出时的替代值
     * @return byte 结果
     */
    public static byte clampToByte(int val, int fallback) {
        // The fallback is applied instead of wrapping, so clampToByte(200, 127) gives 127 rather
        // than the wrapped -56, and clampToByte(-90, -113) keeps -90; callers pass 127, -113 or
        // 99, all of which fit in a byte.
        return (byte) ((val <= 127 && val >= -128) ? val : fallback);
    }

    /**
     * writeCellInfo — 对基站消息构建器执行字段写入步骤
     */
    public static void writeCellInfo(CellMessageBuilder builder, int mcc, int signalLevel, int channel) {
        builder.ensureMutable();
        builder.ensureMutable();
        builder.ensureMutable();
        builder.ensureMutable();
        builder.ensureMutable();
        builder.prepare();
        builder.ensureMutable();
        Math.min(65535L, Math.max(0L, channel));
        builder.ensureMutable();
        builder.ensureMutable();
    }

    /**
     * 填充定位来源、经纬度、精度等当前位置信息。
     */
    public static void fillLocation(RequestBody body) {
        // The state is written before the validity check, so the body records 2 even when there is
        // no usable fix; in that case every other location field is left as it was.
        body.locationState = 2;
        AmapLocation location = LocationService.getInstance().getLastLocation();
        if (!AmapLocation.isLocationCorrect(location)) {
            return;
        }
        // A mock fix maps to code 1 and a real one to 0, and the switch turns that code into the
        // matching LocationSource constant.
        byte sourceCode = (byte) (util.FeatureFlags.isMock(location) ? 1 : 0);
        LocationSource source;
        switch (sourceCode) {
            case 0:
                source = LocationSource.Real;
                break;
            case 1:
                source = LocationSource.Mocking;
                break;
            default:
                source = LocationSource.Undefined;
                source.code = sourceCode;
                break;
        }
        body.locationSource = source;
        // Coordinates are rounded to five decimals: 116.3974512 * 100000 = 11639745.12, which
        // rounds to 11639745 and gives 116.39745.
        body.longitude = Math.round(location.getLongitude() * 100000.0) / 100000.0;
        body.latitude = Math.round(location.getLatitude() * 100000.0) / 100000.0;
        // Accuracy, speed and bearing are rounded to the nearest whole number and narrowed to
        // short; altitude goes from double to long (Math.round) to int to short.
        body.accuracy = (short) Math.round(location.getAccuracy());
        body.speed = (short) Math.round(location.getSpeed());
        body.bearing = (short) Math.round(location.getBearing());
        body.altitude = (short) (int) Math.round(location.getAltitude());
    }

    /**
     * 填充历史定位点列表（最多 127 个）。
     */
    public static void fillLocationList(RequestBody body, ArrayList locations) {
        // The whole list is built inside one try, and body.locations is assigned only after the
        // loop, so an exception at any point leaves the field unset rather than partly filled.
        try {
            long currentTime = System.currentTimeMillis();
            // At most 127 fixes are sent, taken from the front of the list; with 200 fixes,
            // indexes 0 to 126 are used and the rest are ignored.
            int count = Math.min(127, locations.size());
            if (count > 0) {
                PackedList points = new PackedList(4);
                for (int i = 0; i < count; i++) {
                    AmapLocation location = (AmapLocation) locations.get(i);
                    GpsPoint point = new GpsPoint();

                    point.longitude = 0.0;
                    point.latitude = 0.0;
                    point.accuracy = 0;
                    point.locationType = LocationType.GPS;
                    point.age = 0;
                    point.longitude = location.getLongitude();
                    point.latitude = location.getLatitude();

                    // 精度四舍五入并限制在 0-65535
                    int round = Math.round(location.getAccuracy());
                    if (round < 0) {
                        round = 0;
                    } else if (round > 65535) {
                        round = 65535;
                    }
                    point.accuracy = (short) round;

                    // A CachedLocation supplies its own position type string; any other fix uses
                    // "100". A string that is not numeric or falls outside -128 to 127 (for
                    // example "300") makes parseByte throw, and the point is marked UNKNOWN.
                    String type = location instanceof CachedLocation
                            ? ((CachedLocation) location).positionType : "100";
                    LocationType locationType;
                    try {
                        locationType = LocationType.fromCode(Byte.parseByte(type));
                    } catch (Exception e) {
                        locationType = LocationType.UNKNOWN;
                    }
                    point.locationType = locationType;

                    // 距当前时间差（秒），限制在 0-65535
                    int ageSeconds = (int) ((currentTime - location.getLocationUtcTime()) / 1000L);
                    if (ageSeconds < 0) {
                        ageSeconds = 0;
                    } else if (ageSeconds > 65535) {
                        ageSeconds = 65535;
                    }
                    point.age = (short) ageSeconds;
                    points.add(point);
                }
                body.locations = points;
            }
        } catch (Exception e) {
            Logger2.error("RequestDataBuilder", e);
        }
    }

    /**
     * 填充扫描结果列表（最多 50 个）。
     */
    public static void fillWifiList(RequestBody body, RequestInput request) {
        // Nothing is written unless a scan time is set and at least one record exists;
        // body.wifiItems then keeps its prior value.
        if (request.scanTime <= 0 || request.scanRecords.size() <= 0) {
            return;
        }
        try {
            ArrayList records = request.scanRecords;
            // 排序策略：mix 模式用 mixAsc，否则用 defaultAsc
            Collections.sort(records, CookieManager.scanSortMode.equals("mix")
                    ? mixAscComparator
                    : defaultAscComparator);

            // The cap of 50 counts records before the WifiScan type check, so when other record
            // types are mixed in, fewer than 50 items can result.
            int count = Math.min(50, records.size());
            if (count > 0) {
                // The clock is read once, so every item's age in mix mode is measured from the
                // same instant.
                long elapsedRealTime = SystemClock.elapsedRealtime();
                PackedList items = new PackedList(1);
                for (int i = 0; i < count; i++) {
                    ScanRecord record = (ScanRecord) records.get(i);
                    // 只处理 WifiScan 类型的扫描结果
                    if (record instanceof WifiScan) {
                        WifiScan wifiScan = (WifiScan) record;
                        WifiItem item = new WifiItem();
                        item.mac = new ByteString(2);
                        item.uuid = "00000000000000000000000000000000";
                        item.major = 0;
                        item.minor = 0;
                        item.rssi = 0;
                        item.age = 0;
                        // 去掉 "-" 后须为 32 字节
                        String uuid = wifiScan.uuid;
                        // The UUID is kept only when it is 32 bytes long with dashes removed, as
                        // the 36-character dashed form is; otherwise the default set above stays.
                        // A null uuid throws here, and the outer catch then drops the whole list.
                        int length = uuid.replaceAll("-", "")
                                .getBytes(Charset.forName("UTF-8")).length;
                        if (length == 32) {
                            item.uuid = uuid;
                        }
                        item.major = wifiScan.major;
                        item.minor = wifiScan.minor;
                        // An rssi outside the byte range is sent as 127.
                        item.rssi = clampToByte(wifiScan.rssi, 127);

                        // In mix mode the age is whole seconds since the record's elapsed-clock
                        // scan time, truncated by integer division and not clamped; in any other
                        // mode it is 0.
                        if (CookieManager.scanSortMode.equals("mix")) {
                            item.age = (int) ((elapsedRealTime - wifiScan.scanElapsedTime) / 1000L);
                        } else {
                            item.age = 0;
                        }

                        item.name = wifiScan.name;
                        item.txPower = wifiScan.txPower;
                        item.connectable = wifiScan.connectable ? 1 : 0;
                        item.advertiseFlags = wifiScan.advertiseFlags;
                        item.manufacturerId = wifiScan.manufacturerId;
                        // MAC 转换失败时保留默认值
                        try {
                            // If formatMac throws, the item keeps the two-byte default MAC created
                            // when the item was initialised.
                            item.mac = new ByteString(AccessPoint.formatMac(wifiScan.mac));
                        } catch (Exception ignored) {
                        }
                        items.add(item);
                    }
                }
                // This is assigned even when no record was a WifiScan, in which case the body gets
                // an empty list.
                body.wifiItems = items;
            }
        } catch (Exception e2) {
            Logger2.error("RequestDataBuilder", e2);
        }
    }

    /**
     * buildRequest — 构建完整的请求结构体
     *
     * 填充设备信息、网络类型、定位信息、基站信息、热点列表、扫描结果、定位历史、
     * 签名数据、日志、轨迹数据等字段。
     */
    public static void buildRequest(RequestBody body,
                                    RequestInput request,
                                    byte[] privateKey,
                                    List trackHistory,
                                    String signSaltBlock,
                                    boolean isSignOnlyReq,
                                    boolean trackChangeFlag,
                                    boolean isInnerTraceTrigger,
                                    int lastTriggerAge) {
        try {
            // Bit 0 is set for a sign-only request, bit 1 is set when trackChangeFlag is false,
            // and bits 2 and 3 are always cleared. For example, a sign-only request without a
            // track change gives flags 0x3.
            PhoneStatusFlags statusFlags = new PhoneStatusFlags();
            if (isSignOnlyReq) {
                statusFlags.flags = (short) 1;
            } else {
                statusFlags.flags = (short) 0;
            }
            if (!trackChangeFlag) {
                statusFlags.flags = (short) (statusFlags.flags | 0x2);
            } else {
                statusFlags.flags = (short) (statusFlags.flags & 0xFFFD);
            }
            statusFlags.flags = (short) (statusFlags.flags & 0xFFFB);
            statusFlags.flags = (short) (statusFlags.flags & 0xFFF7);
            body.statusFlags = statusFlags;

            body.productName = CookieManager.productName;
            body.productVersion = CookieManager.productVersion;
            body.channel = CookieManager.channel;
            body.deviceModel = DeviceInfo.getDeviceModel();
            body.osVersion = "android".concat(DeviceInfo.getOsVersion());
            String[] strs = DeviceInfo.getBuildParts();
            // With at least three build parts p, this yields p[2] + p[0] + "," + build number, so
            // parts ["a","b","c"] and build number N give "ca,N"; with fewer parts the field is
            // empty.
            body.buildInfo = strs.length >= 3 ? strs[2] + strs[0] + "," + DeviceInfo.getBuildNumber() : "";

            body.simState = "";
            body.simInfo = "";

            try {
                String mac = FileUtils.isEmpty("") ? "00:00:00:00:00:00" : "";
                ByteString macBytes = new ByteString(2);
                macBytes.setValue(mac);
                body.macAddress = macBytes;
            } catch (Exception e) {
                Logger2.error("RequestDataBuilder", e);
            }

            body.sdkVersion = DeviceInfo.sdkVersion;
            body.packageInfo = DeviceInfo.packageName;
            body.signSalt = signSaltBlock;
            body.appSignature = DeviceInfo.getAppSignature();
            body.deviceId = DeviceInfo.getDeviceId();

            // 网络类型——0 未知 / 1 蜂窝 / 2 WiFi
            byte networkCode = (byte) FileUtils.getNetworkType();
            NetworkType netType;
            switch (networkCode) {
                case 0:
                    netType = NetworkType.Unknown;
                    break;
                case 1:
                    netType = NetworkType.Cellular;
                    break;
                case 2:
                    netType = NetworkType.Wifi;
                    break;
                default:
                    netType = NetworkType.Undefined;
                    netType.code = networkCode;
                    break;
            }
            body.networkType = netType;

            // Each fill method catches and logs its own exceptions, so a failure in one leaves
            // only its body field unset and the following steps still run.
            fillLocation(body);

            fillNeighbourCells(body, request);

            fillCells(body, request);

            fillWifiList(body, request);

            // The recent fixes come from LocationService, filtered by lastTriggerAge, and
            // fillLocationList keeps at most 127 of them.
            fillLocationList(body, LocationService.getInstance().getRecentLocations(lastTriggerAge));

            // A fresh request object is built every time with version 1, empty body and header,
            // and a pending queue of initial capacity 3; it reaches the body only if sign is set.
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.version = 1;
            locationRequest.body = null;
            locationRequest.header = null;
            locationRequest.extras = new RequestExtras();
            PendingQueue pendingQueue = new PendingQueue(1);
            pendingQueue.queue = new PriorityQueue<>(3);
            locationRequest.pending = pendingQueue;

            // 签名数据非空时才携带
            byte[] sign = RequestDataBuilder.sign;
            if (sign != null) {
                locationRequest.mergeFrom(sign);
                body.locationRequest = locationRequest;
            } else {
                body.locationRequest = null;
            }

            ByteBlob byteBlob = new ByteBlob(1, false);
            byteBlob.data = new byte[0];
            LogStore logStore = LogStore.shared;
            String logStr;
            // 取出日志后清空日志存储
            synchronized (logStore) {
                logStr = logStore.toString();
                logStore.clear();
            }
            // An empty log sends no logData. Otherwise the text is encoded with getBytes(), which
            // uses the platform default charset.
            if (FileUtils.isEmpty(logStr)) {
                body.logData = null;
            } else {
                byteBlob.data = logStr.getBytes();
                body.logData = byteBlob;
            }

            // The privateKey bytes travel in extraData only for an inner trace trigger; otherwise
            // the field is cleared.
            if (isInnerTraceTrigger) {
                body.extraData = privateKey;
            } else {
                body.extraData = null;
            }

            // fillSensorInfo writes body.historyCells from request.historyCells.
            fillSensorInfo(body, request);

            body.extraInfo = "";

            fillTrackPoints(body, trackHistory);

            body.configHash = DeviceInfo.getConfigHash();
        } catch (Exception e3) {
            Logger2.error("RequestDataBuilder", e3);
        }
    }

    /**
     * 填充轨迹数据（最多 127 个轨迹点）。
     */
    public static void fillTrackPoints(RequestBody body, List trackSamples) {
        try {
            // A null or empty sample list leaves body.trackPoints unset.
            if (trackSamples == null || trackSamples.size() <= 0) return;

            long currentTimeMillis = System.currentTimeMillis();
            int limit = Math.min(127, trackSamples.size());

            PackedList points = new PackedList(0);
            for (int i = 0; i < limit; i++) {
                // The defaults matter because the clamps below write only some out-of-range cases,
                // leaving the rest at these zeros.
                TrackPoint point = new TrackPoint();
                point.age = 0;
                point.longitudeE7 = 0;
                point.latitudeE7 = 0;
                point.accuracy = 0;
                point.filter = null;
                TrackSample sample = (TrackSample) trackSamples.get(i);

                // 时间差（秒），超过 65535 时取 65535
                int ageSeconds = (int) ((currentTimeMillis - sample.timestamp) / 1000L);
                if (ageSeconds < 0 || ageSeconds > 65535) {
                    if (ageSeconds > 65535) {
                        point.age = 65535;
                    }
                } else {
                    point.age = ageSeconds;
                }

                // 坐标先保留 5 位小数，再按 7 位小数放大为整数
                point.longitudeE7 = (int) Math.round(BigDecimal.valueOf(Math.round((sample.longitudeE7 / 1E07) * 100000.0) / 100000.0)
                        .setScale(7, 4).doubleValue() * 1E07);
                point.latitudeE7 = (int) Math.round(BigDecimal.valueOf(Math.round((sample.latitudeE7 / 1E07) * 100000.0) / 100000.0)
                        .setScale(7, 4).doubleValue() * 1E07);

                // A negative accuracy keeps the default 0, and a value above 65535 is stored as
                // 65535.
                int accuracy = sample.accuracy;
                if (accuracy < 0 || accuracy > 65535) {
                    if (accuracy > 65535) {
                        point.accuracy = 65535;
                    }
                } else {
                    point.accuracy = accuracy;
                }

                int fixType = sample.fixType;
                int signalOffset = sample.signalOffset;
                int satelliteCount = sample.satelliteCount;
                // Each value is copied only inside its range: fixType 0 to 7, signalOffset -64 to
                // 63, satelliteCount 0 to 63. Otherwise the defaults stay, so an out-of-range
                // signalOffset such as 80 is sent as 63.
                CellFilter filter = new CellFilter(0);
                filter.fixType = 0;
                filter.signalOffset = 63;
                filter.satelliteCount = 0;
                if (fixType >= 0 && fixType <= 7) {
                    filter.fixType = fixType;
                }
                if (signalOffset >= -64 && signalOffset <= 63) {
                    filter.signalOffset = signalOffset;
                }
                if (satelliteCount >= 0 && satelliteCount <= 63) {
                    filter.satelliteCount = satelliteCount;
                }
                point.filter = filter;
                points.add(point);
            }
            body.trackPoints = points;
        } catch (Exception e) {
            Logger2.error("RequestDataBuilder", e);
        }
    }

    /**
     * 填充已连接热点和热点列表（默认最多 25 个，age 模式最多 50 个）。
     */
    public static void fillCells(RequestBody body, RequestInput request) {
        // The same strength ordering serves both as the full sort in the default mode and as the
        // sort within an oversized age group.
        OrderComparator strengthComparator = signalStrengthDescComparator;

        try {
            // The "age" sort mode allows up to 50 access points; any other mode allows 25.
            boolean isAgeMode = CookieManager.accessPointSortMode.equals("age");
            int maxCount = isAgeMode ? 50 : 25;
            // Access-point timestamps are compared with elapsedRealtime, so every age below is
            // measured on the boot-relative clock.
            long currentTime = SystemClock.elapsedRealtime();
            AccessPoint connected = request.connectedAccessPoint;
            long connectedMac;
            if (connected != null) {
                connectedMac = connected.mac;
            } else {
                connectedMac = 0L;
            }
            // The connected entry is built only for a non-zero MAC; a null connectedAccessPoint is
            // treated as MAC 0 and skipped, leaving body.connectedAccessPoint unset.
            if (connectedMac != 0L) {
                CellEntry cellEntry = new CellEntry();
                cellEntry.mac = new ByteString(2);
                cellEntry.ssid = "";
                cellEntry.rssi = 0;
                cellEntry.age = 0;
                cellEntry.networkFix = false;
                ByteString macBytes = new ByteString(2);
                macBytes.setValue(AccessPoint.formatMac(connectedMac));
                cellEntry.mac = macBytes;
                // An rssi outside the byte range is sent as -113.
                cellEntry.rssi = clampToByte(request.connectedAccessPoint.rssi, -113);
                AccessPoint connectedAp = request.connectedAccessPoint;
                cellEntry.ssid = connectedAp.ssid;
                // The age is clamped to 0 to 65535 before narrowing to short, so 70000 s gives
                // 65535 and a future timestamp gives 0.
                int diff = (int) ((currentTime - connectedAp.timestamp) / 1000L);
                if (diff > 65535) {
                    diff = 65535;
                }
                cellEntry.age = (short) (diff < 0 ? 0 : diff);
                AppContext.services.getScheduler();
                cellEntry.networkFix = NetworkProvider.instance.hasFix();
                AppContext.services.getCodec();
                // The count from GestureProvider is checked against the values the switch below
                // produces for the seven ordinals (0, 1, 4, 5, 6, 7, 8).
                short scanState = (short) GestureProvider.instance.getCount();
                int[] codes = Codes.ordinals(7);
                int index = 0;
                // 状态值不在已知取值中时记为 0
                while (true) {
                    if (index >= 7) {
                        scanState = 0;
                        break;
                    }
                    int code;
                    switch (codes[index]) {
                        case 1:
                            code = 0;
                            break;
                        case 2:
                            code = 1;
                            break;
                        case 3:
                            code = 4;
                            break;
                        case 4:
                            code = 5;
                            break;
                        case 5:
                            code = 6;
                            break;
                        case 6:
                            code = 7;
                            break;
                        case 7:
                            code = 8;
                            break;
                        default:
                            throw null;
                    }
                    if (scanState == code) {
                        break;
                    }
                    index++;
                }
                cellEntry.scanState = scanState;
                body.connectedAccessPoint = cellEntry;
            }
            // With no scanned access points, body.accessPoints is left unset.
            if (request.accessPoints.size() > 0) {
                ArrayList accessPoints = request.accessPoints;
                if (isAgeMode) {
                    Collections.sort(accessPoints, ageAscComparator);
                    // The first entry after the age sort is the reference. Ages are whole seconds
                    // of elapsedRealtime, the clock of AccessPoint.timestamp.
                    int newestAge = (int) ((currentTime - ((AccessPoint) accessPoints.get(0)).timestamp) / 1000L);
                    // Trimming happens only above the cap; 50 or fewer access points stay in age
                    // order and are all sent.
                    if (accessPoints.size() > maxCount) {
                        // 只保留与最新热点相差 5 秒以内的热点，按时间差分组
                        TreeMap treeMap = new TreeMap(new OrderComparator(2));
                        int size = accessPoints.size();
                        for (int i = 0; i < size; i++) {
                            AccessPoint accessPoint = (AccessPoint) accessPoints.get(i);
                            int age = (int) ((currentTime - accessPoint.timestamp) / 1000L);
                            // Only access points at most 5 s older than the reference are kept.
                            // With a reference age of 2, ages 7 and below stay and age 8 is
                            // dropped.
                            if (age - newestAge <= 5) {
                                List group = (List) treeMap.get(age);
                                if (group == null) {
                                    group = new ArrayList();
                                }
                                group.add(accessPoint);
                                treeMap.put(age, group);
                            }
                        }

                        // 逐组加入，放不下的一组按信号强度排序后等间隔抽样
                        ArrayList selected = new ArrayList();
                        // Whole groups are added while they fit under the cap. The first group
                        // that does not fit is sorted by strength and sampled to fill exactly the
                        // remaining slots, and the walk then ends.
                        for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
                            List group = (List) entry.getValue();
                            if (group.size() <= maxCount - selected.size()) {
                                selected.addAll((Collection) entry.getValue());
                                continue;
                            }
                            Collections.sort(group, strengthComparator);
                            int remaining = maxCount - selected.size();
                            ArrayList sampled = new ArrayList();
                            List picked = sampled;
                            try {
                                int groupSize = group.size();
                                if (groupSize <= remaining) {
                                    picked = group;
                                } else {
                                    // The sample takes evenly spaced indexes: with 12 entries and
                                    // 5 free slots, step 2.4 picks indexes 0, 2, 4, 7 and 9. When
                                    // no slots remain, the step is infinite, the loop runs zero
                                    // times and nothing is added.
                                    double step = (groupSize * 1.0) / remaining;
                                    for (int k = 0; k < remaining; k++) {
                                        int sampleIndex = (int) (k * step);
                                        if (sampleIndex >= groupSize) {
                                            break;
                                        }
                                        sampled.add(group.get(sampleIndex));
                                    }
                                }
                            } catch (Exception e9) {
                                Logger2.error("RequestDataBuilder", e9);
                            }
                            if (picked.size() > 0) {
                                selected.addAll(picked);
                            }
                            // Any groups after the sampled one are discarded, even if some would
                            // have fit.
                            break;
                        }
                        // The request's own list is overwritten with the selection, so the caller
                        // sees the trimmed list afterwards.
                        accessPoints.clear();
                        accessPoints.addAll(selected);
                    }
                } else {
                    // In the default mode the list is sorted by strength, and the loop below keeps
                    // the first 25.
                    Collections.sort(accessPoints, strengthComparator);
                }

                int count = Math.min(maxCount, accessPoints.size());
                if (count > 0) {
                    CellList cellList = new CellList();
                    cellList.scanAge = 0;
                    for (int i = 0; i < count; i++) {
                        AccessPoint accessPoint = (AccessPoint) accessPoints.get(i);
                        // A null entry is skipped but still uses up one of the count slots, so the
                        // list can be shorter than count.
                        if (accessPoint != null) {
                            CellItem item = new CellItem();
                            item.mac = new ByteString(2);
                            item.ssid = "";
                            item.rssi = 0;
                            item.age = 0;
                            item.frequency = 0;
                            item.mac = new ByteString(AccessPoint.formatMac(accessPoint.mac));
                            int age = (int) ((currentTime - accessPoint.timestamp) / 1000L);
                            if (age > 65535) {
                                age = 65535;
                            }
                            if (age < 0) {
                                age = 0;
                            }
                            item.age = (short) age;
                            // The frequency is narrowed to short, which keeps its low 16 bits.
                            item.frequency = (short) accessPoint.frequency;
                            item.rssi = clampToByte(accessPoint.rssi, -113);
                            // age 模式下只有前 10 个携带 SSID；过长的 SSID 用序号代替
                            if (!isAgeMode || i < 10) {
                                String ssid = accessPoint.ssid;
                                String value;
                                if (!FileUtils.isEmpty(ssid)) {
                                    value = ssid.replace("*", ".");
                                    try {
                                        if (value.getBytes("UTF-8").length >= 32) {
                                            value = String.valueOf(i);
                                        }
                                    } catch (Exception e) {
                                        value = String.valueOf(i);
                                    }
                                } else {
                                    value = "";
                                }
                                item.ssid = value;
                            }
                            cellList.add(item);
                        }
                    }

                    // 距上次热点扫描的时间（秒）
                    int scanAge = (int) ((SystemClock.elapsedRealtime() - request.accessPointScanTime) / 1000L);
                    int clampedAge = 65535;
                    if (scanAge <= 65535) {
                        clampedAge = scanAge;
                    }
                    cellList.scanAge = (short) (clampedAge < 0 ? 0 : clampedAge);
                    body.accessPoints = cellList;
                }
            }
        } catch (Exception e10) {
            Logger2.error("RequestDataBuilder", e10);
        }
    }

    /**
     * 填充服务基站和邻区基站列表（最多 127 个）。
     */
    public static void fillNeighbourCells(RequestBody body, RequestInput request) {
        // The clock is read once, so every cell's age in this list shares the same reference.
        try {
            long currentTime = SystemClock.elapsedRealtime();
            // The summary is copied only when non-empty; otherwise body.cellSummary keeps its
            // prior value.
            if (!FileUtils.isEmpty(request.cellSummary)) {
                body.cellSummary = request.cellSummary;
            }
            // The cap of 127 counts every input cell, including registered GSM and CDMA cells that
            // go to the serving slots instead of the list, and cells of unknown type that are
            // skipped.
            int count = Math.min(127, request.cells.size());
            if (count > 0) {
                PackedList cellList = new PackedList(3);
                for (int i = 0; i < count; i++) {
                    BaseCell cell = (BaseCell) request.cells.get(i);
                    long lastUpdateTime = cell.lastSeen;
                    int age;
                    // A negative lastSeen is treated as age 0, while a positive one gives whole
                    // seconds since then.
                    if (lastUpdateTime >= 0L) {
                        age = (int) ((currentTime - lastUpdateTime) / 1000L);
                    } else {
                        age = 0;
                    }
                    // The channel starts at 65535 for each cell. A channel above 65535 stays 65535
                    // and a negative one becomes 0; narrowing to short keeps the low 16 bits, so
                    // 65535 is stored as -1.
                    int channel = 65535;
                    Object entry;
                    if (cell instanceof GsmCell) {
                        GsmCell gsmData = (GsmCell) cell;
                        // A registered GSM cell fills body.servingGsmCell and is left out of the
                        // neighbour list; if several are registered, the last one wins.
                        if (gsmData.registered) {
                            // 服务基站单独存放
                            app.cell.model.GsmCell gsmCell = new app.cell.model.GsmCell();
                            int mcc = 0;
                            try {
                                // An mcc or mnc that does not parse, including null, is sent as 0.
                                mcc = Integer.parseInt(gsmData.mcc);
                            } catch (Exception e) {
                            }
                            gsmCell.mcc = mcc;
                            int mnc = 0;
                            try {
                                mnc = Integer.parseInt(gsmData.mnc);
                            } catch (Exception e) {
                            }
                            gsmCell.mnc = mnc;
                            gsmCell.lac = gsmData.lac;
                            gsmCell.cellId = gsmData.cid;
                            // A signal strength outside the byte range is sent as 99.
                            gsmCell.signal = clampToByte(gsmData.strength, 99);
                            if (age > 65535) {
                                age = 65535;
                            }
                            if (age < 0) {
                                age = 0;
                            }
                            gsmCell.cellAge = (short) age;
                            body.servingGsmCell = gsmCell;
                            continue;
                        }
                        GsmCellInfo gsmInfo = new GsmCellInfo();
                        entry = gsmInfo;
                        // These sentinel values are overwritten below for every GSM neighbour;
                        // they stand only until the real fields are copied.
                        gsmInfo.arfcn = 32767;
                        gsmInfo.bitErrorRate = Integer.MAX_VALUE;
                        gsmInfo.timingAdvance = Integer.MAX_VALUE;
                        gsmInfo.mainFlag = gsmData.registered;
                        if (age > 65535) {
                            age = 65535;
                        }
                        if (age < 0) {
                            age = 0;
                        }
                        gsmInfo.cellAge = (short) age;
                        gsmInfo.cellId = gsmData.cid;
                        gsmInfo.lac = gsmData.lac;
                        int mcc = 0;
                        try {
                            mcc = Integer.parseInt(gsmData.mcc);
                        } catch (Exception e2) {
                        }
                        gsmInfo.mcc = mcc;
                        int mnc = 0;
                        try {
                            mnc = Integer.parseInt(gsmData.mnc);
                        } catch (Exception e3) {
                        }
                        gsmInfo.mnc = mnc;
                        gsmInfo.signal = clampToByte(gsmData.strength, 99);
                        int gsmChannel = gsmData.channel;
                        if (gsmChannel <= 65535) {
                            channel = gsmChannel;
                        }
                        if (channel < 0) {
                            channel = 0;
                        }
                        gsmInfo.arfcn = (short) channel;
                        gsmInfo.bitErrorRate = gsmData.bsic;
                        gsmInfo.timingAdvance = gsmData.timingAdvance;
                    } else if (cell instanceof CdmaCell) {
                        CdmaCell cdmaData = (CdmaCell) cell;
                        // A registered CDMA cell fills body.servingCdmaCell and is left out of the
                        // neighbour list; the last registered one wins.
                        if (cdmaData.registered) {
                            // 服务基站单独存放
                            app.cell.model.CdmaCell cdmaCell = new app.cell.model.CdmaCell();
                            cdmaCell.baseStationId = cdmaData.bid;
                            cdmaCell.lat = cdmaData.latitude;
                            cdmaCell.lon = cdmaData.longitude;
                            int mcc = 0;
                            try {
                                mcc = Integer.parseInt(cdmaData.mcc);
                            } catch (Exception e4) {
                            }
                            cdmaCell.mcc = mcc;
                            cdmaCell.networkId = cdmaData.nid;
                            cdmaCell.systemId = cdmaData.sid;
                            cdmaCell.signal = clampToByte(cdmaData.strength, 99);
                            if (age > 65535) {
                                age = 65535;
                            }
                            if (age < 0) {
                                age = 0;
                            }
                            cdmaCell.cellAge = (short) age;
                            body.servingCdmaCell = cdmaCell;
                            continue;
                        }
                        CdmaCellInfo cdmaInfo = new CdmaCellInfo();
                        entry = cdmaInfo;
                        cdmaInfo.mainFlag = cdmaData.registered;
                        int mcc = 0;
                        try {
                            mcc = Integer.parseInt(cdmaData.mcc);
                        } catch (Exception e5) {
                        }
                        cdmaInfo.mcc = mcc;
                        cdmaInfo.systemId = cdmaData.sid;
                        cdmaInfo.networkId = cdmaData.nid;
                        cdmaInfo.baseStationId = cdmaData.bid;
                        if (age > 65535) {
                            age = 65535;
                        }
                        if (age < 0) {
                            age = 0;
                        }
                        cdmaInfo.cellAge = (short) age;
                        cdmaInfo.signal = clampToByte(cdmaData.strength, 99);
                        cdmaInfo.lat = cdmaData.latitude;
                        cdmaInfo.lon = cdmaData.longitude;
                    } else if (cell instanceof LteCellInfo) {
                        // An LteCellInfo cell produces a WcdmaCellInfo entry: its tac and ci go
                        // into lac and cellId, and its physicalCellId goes into pci.
                        LteCellInfo wcdmaData = (LteCellInfo) cell;
                        WcdmaCellInfo wcdmaInfo = new WcdmaCellInfo();
                        entry = wcdmaInfo;
                        wcdmaInfo.mcc = 65535;
                        wcdmaInfo.mnc = 65535;
                        wcdmaInfo.lac = 0;
                        wcdmaInfo.cellId = 0;
                        wcdmaInfo.signal = 99;
                        wcdmaInfo.cellAge = 0;
                        wcdmaInfo.arfcn = 32767;
                        wcdmaInfo.pci = Integer.MAX_VALUE;
                        wcdmaInfo.timingAdvance = Integer.MAX_VALUE;
                        wcdmaInfo.mainFlag = wcdmaData.registered;
                        int mcc = 0;
                        try {
                            mcc = Integer.parseInt(wcdmaData.mcc);
                        } catch (Exception e6) {
                        }
                        wcdmaInfo.mcc = mcc;
                        int mnc = 0;
                        try {
                            mnc = Integer.parseInt(wcdmaData.mnc);
                        } catch (Exception e7) {
                        }
                        wcdmaInfo.mnc = mnc;
                        wcdmaInfo.lac = wcdmaData.tac;
                        wcdmaInfo.cellId = wcdmaData.ci;
                        if (age > 65535) {
                            age = 65535;
                        }
                        if (age < 0) {
                            age = 0;
                        }
                        wcdmaInfo.cellAge = (short) age;
                        wcdmaInfo.signal = clampToByte(wcdmaData.strength, 99);
                        int wcdmaChannel = wcdmaData.channel;
                        if (wcdmaChannel <= 65535) {
                            channel = wcdmaChannel;
                        }
                        if (channel < 0) {
                            channel = 0;
                        }
                        wcdmaInfo.arfcn = (short) channel;
                        wcdmaInfo.pci = wcdmaData.physicalCellId;
                    } else {
                        // The default of -1 is used only by the NR branch: a negative channel
                        // quality stays -1 and encodes as 1 after the +2 shift.
                        int quality = -1;
                        if (cell instanceof LteCell) {
                            LteCell lteData = (LteCell) cell;
                            app.cell.model.LteCellInfo lteInfo = new app.cell.model.LteCellInfo();
                            entry = lteInfo;
                            lteInfo.mcc = 65535;
                            lteInfo.mnc = 65535;
                            lteInfo.lac = 0;
                            lteInfo.cellId = 0;
                            lteInfo.signal = 99;
                            lteInfo.cellAge = 0;
                            lteInfo.arfcn = 32767;
                            lteInfo.pci = Integer.MAX_VALUE;
                            lteInfo.timingAdvance = Integer.MAX_VALUE;
                            lteInfo.mainFlag = lteData.registered;
                            int mcc = 0;
                            try {
                                mcc = Integer.parseInt(lteData.mcc);
                            } catch (Exception e11) {
                            }
                            lteInfo.mcc = mcc;
                            int mnc = 0;
                            try {
                                mnc = Integer.parseInt(lteData.mnc);
                            } catch (Exception e12) {
                            }
                            lteInfo.mnc = mnc;
                            lteInfo.lac = lteData.tac;
                            lteInfo.cellId = lteData.ci;
                            if (age > 65535) {
                                age = 65535;
                            }
                            if (age < 0) {
                                age = 0;
                            }
                            lteInfo.cellAge = (short) age;
                            lteInfo.signal = clampToByte(lteData.strength, 99);
                            int lteChannel = lteData.channel;
                            if (lteChannel <= 65535) {
                                channel = lteChannel;
                            }
                            if (channel < 0) {
                                channel = 0;
                            }
                            lteInfo.arfcn = (short) channel;
                            lteInfo.pci = lteData.physicalCellId;
                            int rsrp = lteData.rsrp;
                            int rsrq = lteData.rsrq;
                            int snr = lteData.snr;
                            int channelQuality = lteData.channelQuality;
                            int signalInfo = lteData.signalInfo;
                            // The cloud switch is read at most once per process and then reused
                            // for every later LTE and NR cell.
                            if (newApiCollection == null) {
                                newApiCollection = CloudConfigStore.instance.getBoolean("newapicol", false);
                            }
                            // Each value is clamped one step past its valid range and shifted so
                            // the result is at least 1: rsrp to 1 to 100, rsrq to 1 to 50, snr to
                            // 1 to 73 and channel quality to 1 to 102. The lowest and highest
                            // values mark readings that were out of range.
                            if (newApiCollection) {
                                // 各信号值限幅并平移为非负后打包进 4 个字节
                                if (rsrp < -140) {
                                    rsrp = -141;
                                } else if (rsrp > -43) {
                                    rsrp = -42;
                                }
                                rsrp += 142;
                                if (rsrq < -44) {
                                    rsrq = -45;
                                } else if (rsrq > 3) {
                                    rsrq = 4;
                                }
                                rsrq += 46;
                                if (snr < -30) {
                                    snr = -31;
                                } else if (snr > 40) {
                                    snr = 41;
                                }
                                snr += 32;
                                if (channelQuality < 0) {
                                    channelQuality = -1;
                                } else if (channelQuality > 99) {
                                    channelQuality = 100;
                                }
                                channelQuality += 2;
                                // For rsrp -100, rsrq -10, snr 5 and channel quality 7, the bytes
                                // are 42, 36, 37 and 9, packed high to low as 0x2A242509.
                                signalInfo = rsrp << 24 | rsrq << 16 | snr << 8 | channelQuality;
                            }
                            // With the switch off, the raw signalInfo of the cell is sent
                            // unchanged in timingAdvance.
                            lteInfo.timingAdvance = signalInfo;
                        } else {
                            // A cell of any other type is skipped without adding an entry.
                            if (!(cell instanceof NrCell)) {
                                continue;
                            }
                            NrCell nrData = (NrCell) cell;
                            NrCellInfo nrInfo = new NrCellInfo();
                            entry = nrInfo;
                            nrInfo.mcc = 65535;
                            nrInfo.mnc = 65535;
                            nrInfo.lac = 0;
                            nrInfo.cellId = 0L;
                            nrInfo.signal = 99;
                            nrInfo.cellAge = 0;
                            nrInfo.arfcn = 32767;
                            nrInfo.pci = Integer.MAX_VALUE;
                            nrInfo.timingAdvance = Integer.MAX_VALUE;
                            nrInfo.mainFlag = nrData.registered;
                            int mcc = 0;
                            try {
                                mcc = Integer.parseInt(nrData.mcc);
                            } catch (Exception e8) {
                            }
                            nrInfo.mcc = mcc;
                            int mnc = 0;
                            try {
                                mnc = Integer.parseInt(nrData.mnc);
                            } catch (Exception e9) {
                            }
                            nrInfo.mnc = mnc;
                            if (age > 65535) {
                                age = 65535;
                            }
                            if (age < 0) {
                                age = 0;
                            }
                            nrInfo.cellAge = (short) age;
                            nrInfo.lac = nrData.tac;
                            nrInfo.cellId = nrData.nci;
                            nrInfo.signal = clampToByte(nrData.strength, 99);
                            int nrChannel = nrData.channel;
                            // NR channels are clamped at both ends independently of the shared
                            // channel default, so 70000 gives 65535 and -5 gives 0.
                            if (nrChannel > 65535) {
                                nrChannel = 65535;
                            }
                            if (nrChannel < 0) {
                                nrChannel = 0;
                            }
                            nrInfo.arfcn = (short) nrChannel;
                            nrInfo.pci = nrData.physicalCellId;
                            int ssRsrp = nrData.ssRsrp;
                            int ssSinr = nrData.ssSinr;
                            int channelQuality = nrData.channelQuality;
                            if (newApiCollection == null) {
                                newApiCollection = CloudConfigStore.instance.getBoolean("newapicol", false);
                            }
                            int signalInfo;
                            // With the switch off, timingAdvance carries Integer.MAX_VALUE instead
                            // of packed signal values.
                            if (!newApiCollection) {
                                signalInfo = Integer.MAX_VALUE;
                            } else {
                                // 各信号值限幅并平移为非负后打包进 3 个字节
                                if (ssRsrp < -140) {
                                    ssRsrp = -141;
                                } else if (ssRsrp > -43) {
                                    ssRsrp = -42;
                                }
                                ssRsrp += 142;
                                if (ssSinr < -23) {
                                    ssSinr = -24;
                                } else if (ssSinr > 100) {
                                    ssSinr = 101;
                                }
                                ssSinr += 25;
                                // A negative channel quality keeps -1, a value above 97 becomes 98
                                // and anything else is kept; after +2 the byte is 1 to 100.
                                if (channelQuality >= 0) {
                                    if (channelQuality > 97) {
                                        quality = 98;
                                    } else {
                                        quality = channelQuality;
                                    }
                                }
                                quality += 2;
                                // For ssRsrp -90, ssSinr 10 and channel quality 12, the bytes are
                                // 52, 35 and 14, packed as 0x34230E.
                                signalInfo = ssRsrp << 16 | ssSinr << 8 | quality;
                            }
                            nrInfo.timingAdvance = signalInfo;
                        }
                    }
                    cellList.add(entry);
                }
                // The list is assigned even when every cell went to a serving slot or was skipped,
                // in which case it is empty.
                body.cells = cellList;
            }
        } catch (Exception e13) {
            Logger2.error("RequestDataBuilder", e13);
        }
    }

    /**
     * 将历史基站列表转换为基站消息列表。
     */
    public static ArrayList buildProtoCells(RequestInput request) {
        // A null or empty history list yields an empty result.
        ArrayList cellMsgList = new ArrayList<>();
        ArrayList historyCells = request.historyCells;
        if (historyCells != null && !historyCells.isEmpty()) {
            SystemClock.elapsedRealtime();
            ArrayList cells = request.historyCells;
            int size = cells.size();
            int index = 0;
            while (index < size) {
                Object item = cells.get(index);
                index++;
                BaseCell cell = (BaseCell) item;
                CellMessageBuilder builder = (CellMessageBuilder) CellMessage.defaultInstance.newBuilder();
                long elapsedTime = cell.lastSeen;
                builder.prepare();
                int mcc;
                int signalLevel;
                int channel;
                if (cell instanceof GsmCell) {
                    GsmCell gsmData = (GsmCell) cell;
                    mcc = 0;
                    try {
                        mcc = Integer.parseInt(gsmData.mcc);
                    } catch (Exception e) {
                    }
                    BaseCell.parseNumber(gsmData.mnc);
                    signalLevel = gsmData.strength;
                    channel = gsmData.channel;
                    writeCellInfo(builder, mcc, signalLevel, channel);
                } else if (cell instanceof CdmaCell) {
                    BaseCell.parseNumber(((CdmaCell) cell).mcc);
                    builder.ensureMutable();
                    builder.ensureMutable();
                    builder.prepare();
                    MessageBuilder cdmaBuilder = (CdmaMessageBuilder) CdmaMessage.defaultInstance.newBuilder();
                    cdmaBuilder.ensureMutable();
                    cdmaBuilder.ensureMutable();
                    cdmaBuilder.ensureMutable();
                    cdmaBuilder.ensureMutable();
                    cdmaBuilder.ensureMutable();
                    CdmaMessage cdmaMessage = (CdmaMessage) cdmaBuilder.build();
                    builder.ensureMutable();
                } else if (cell instanceof LteCellInfo) {
                    LteCellInfo wcdmaData = (LteCellInfo) cell;
                    mcc = 0;
                    try {
                        mcc = Integer.parseInt(wcdmaData.mcc);
                    } catch (Exception e) {
                    }
                    BaseCell.parseNumber(wcdmaData.mnc);
                    signalLevel = wcdmaData.strength;
                    channel = wcdmaData.channel;
                    writeCellInfo(builder, mcc, signalLevel, channel);
                } else if (cell instanceof LteCell) {
                    LteCell lteData = (LteCell) cell;
                    mcc = 0;
                    try {
                        mcc = Integer.parseInt(lteData.mcc);
                    } catch (Exception e) {
                    }
                    BaseCell.parseNumber(lteData.mnc);
                    signalLevel = lteData.strength;
                    channel = lteData.channel;
                    writeCellInfo(builder, mcc, signalLevel, channel);
                } else if (cell instanceof NrCell) {
                    NrCell nrData = (NrCell) cell;
                    mcc = 0;
                    try {
                        mcc = Integer.parseInt(nrData.mcc);
                    } catch (Exception e) {
                    }
                    BaseCell.parseNumber(nrData.mnc);
                    signalLevel = nrData.strength;
                    channel = nrData.channel;
                    writeCellInfo(builder, mcc, signalLevel, channel);
                }
                // Every history cell adds exactly one built message in list order, even one of an
                // unlisted type, which gets the merely prepared builder.
                cellMsgList.add(builder.build());
            }
        }
        return cellMsgList;
    }

    /**
     * 填充历史基站列表（最多 127 个），只含区域码、小区号和时间差。
     *
     * @param body    请求结构体
     * @param request 定位请求数据
     */
    public static void fillSensorInfo(RequestBody body, RequestInput request) {
        try {
            // A null historyCells throws here; the catch logs it and body.historyCells stays
            // unset.
            ArrayList cells = request.historyCells;
            int count = Math.min(127, cells.size());
            if (count > 0) {
                PackedList historyList = new PackedList(2);
                for (int i = 0; i < count; i++) {
                    BaseCell cell = (BaseCell) cells.get(i);
                    // 距基站数据更新时间的差值（秒）
                    int elapsedRealTime = (int) ((SystemClock.elapsedRealtime() - cell.lastSeen) / 1000L);

                    if (cell instanceof GsmCell) {
                        GsmCell gsmData = (GsmCell) cell;
                        HistoryGsmCell historyCell = new HistoryGsmCell();
                        historyCell.lac = gsmData.lac;
                        historyCell.cellId = gsmData.cid;
                        if (elapsedRealTime > 65535) {
                            elapsedRealTime = 65535;
                        }
                        if (elapsedRealTime < 0) {
                            elapsedRealTime = 0;
                        }
                        historyCell.cellAge = (short) elapsedRealTime;
                        historyList.add(historyCell);
                    } else if (cell instanceof CdmaCell) {
                        CdmaCell cdmaData = (CdmaCell) cell;
                        HistoryCdmaCell historyCdma = new HistoryCdmaCell();
                        // CDMA and NR entries preset cellAge to 0 before the clamped age
                        // overwrites it.
                        historyCdma.cellAge = 0;
                        historyCdma.systemId = cdmaData.sid;
                        historyCdma.networkId = cdmaData.nid;
                        historyCdma.baseStationId = cdmaData.bid;
                        if (elapsedRealTime > 65535) {
                            elapsedRealTime = 65535;
                        }
                        if (elapsedRealTime < 0) {
                            elapsedRealTime = 0;
                        }
                        historyCdma.cellAge = (short) elapsedRealTime;
                        historyList.add(historyCdma);
                    } else if (cell instanceof LteCellInfo) {
                        LteCellInfo wcdmaData = (LteCellInfo) cell;
                        HistoryCellWcdma historyWcdma = new HistoryCellWcdma();
                        historyWcdma.lac = wcdmaData.tac;
                        historyWcdma.cellId = wcdmaData.ci;
                        if (elapsedRealTime > 65535) {
                            elapsedRealTime = 65535;
                        }
                        if (elapsedRealTime < 0) {
                            elapsedRealTime = 0;
                        }
                        historyWcdma.cellAge = (short) elapsedRealTime;
                        historyList.add(historyWcdma);
                    } else if (!(cell instanceof LteCell)) {
                        if (!(cell instanceof NrCell)) {
                            continue;
                        }
                        NrCell nrData = (NrCell) cell;
                        HistoryCellNr historyNr = new HistoryCellNr();
                        historyNr.cellAge = 0;
                        historyNr.lac = nrData.tac;
                        historyNr.cellId = nrData.nci;
                        if (elapsedRealTime > 65535) {
                            elapsedRealTime = 65535;
                        }
                        if (elapsedRealTime < 0) {
                            elapsedRealTime = 0;
                        }
                        historyNr.cellAge = (short) elapsedRealTime;
                        historyList.add(historyNr);
                    } else {
                        LteCell lteData = (LteCell) cell;
                        HistoryLteCell historyLte = new HistoryLteCell();
                        historyLte.lac = lteData.tac;
                        historyLte.cellId = lteData.ci;
                        if (elapsedRealTime > 65535) {
                            elapsedRealTime = 65535;
                        }
                        if (elapsedRealTime < 0) {
                            elapsedRealTime = 0;
                        }
                        historyLte.cellAge = (short) elapsedRealTime;
                        historyList.add(historyLte);
                    }
                }
                // The list is assigned whenever the input is non-empty, even if every cell was of
                // an unknown type and it stayed empty.
                body.historyCells = historyList;
            }
        } catch (Exception e) {
            Logger2.error("RequestDataBuilder", e);
        }
    }
}
