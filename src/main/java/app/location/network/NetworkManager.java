/*
 * Serializes GNSS clock, measurement and satellite-status readings into FlatBuffers offsets. It
 * also sends location-service HTTP requests through a shared network client and turns the replies
 * into HttpResponse objects, reporting authentication and content problems to a location
 * dispatcher. One lazily created instance holds the application context, the client, a reusable
 * log buffer, a 30-second timeout and a started flag. startListening and stopListening toggle that
 * flag, which the signing request builders read to choose request mode 2 or 1. Requests flow from
 * sendRequest or sendPostRequest through one of three builders, then to the client, then into
 * handleResponse. The three static encoders do not use the instance and return -1 where no offset
 * is produced.
 */
package app.location.network;

import app.estimate.EditorSession;

import app.location.core.ApsRuntime;
import app.location.core.AuthErrorReporter;
import com.google.flatbuffers.FlatBufferBuilder;
import codec.ByteCodec;
import app.location.core.ClientConfig;
import app.location.core.CommonUtils;
import app.location.core.EventBus;
import app.request.HttpRequest;
import app.location.core.LocationDispatcher2;
import app.location.core.Messages;
import app.location.core.NamedThreadFactory;
import app.location.core.NetClient;
import app.location.core.NetworkInit;
import app.location.core.RequestException;
import app.location.core.ResultHolder;
import app.location.core.SdkUtils;
import app.location.core.ThreadFactoryConfig;

import app.push.CallbackHolder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.location.AmapLocation;

import filecache.HttpResponse;

import util.ErrorReport;
import app.support.LogUtil;

import app.cache.CacheWriter;

import listener.MeasurementListener;
import listener.NavigationListener;

import util.FeatureFlags;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import gnssdata.MeasurementRecord;
import gnssdata.SatelliteSource;

import logging.Logger2;

import buffer.BufferConstants;
import collection.CollectionCallback;
import crypto.ResponseCipher;
import device.DeviceInfo;
import app.context.AppContext;
import satellite.SatelliteInfo;
import schema.GnssTableWriter;
import app.location.LocationService;

public final class NetworkManager {
    /**
     * Builds one clock table in the given builder and returns its offset, or -1 for a null clock
     * or any exception. A field whose reading equals its "not available" marker (Double.MAX_VALUE,
     * Long.MAX_VALUE or -1, depending on the field) is rewritten to -9999, so the table carries
     * one shared sentinel; for example a timeUncertaintyNanos of -1.0 is written as -9999.0.
     * leapSecond and fullBiasNanos are copied without such a check.
     */
    public static int encodeClock(FlatBufferBuilder baseFactory, AmapGnssClock clock) {
        int ret = -1;
        if (clock == null) {
            return -1;
        }
        try {
            double clockTimeNanos = clock.timeNanos;
            if (clockTimeNanos == Double.MAX_VALUE) {
                clockTimeNanos = -9999.0d;
            }
            double clockTimeUncertaintyNanos = clock.timeUncertaintyNanos;
            if (clockTimeUncertaintyNanos == -1.0d) {
                clockTimeUncertaintyNanos = -9999.0d;
            }
            double latencyNanos = clock.elapsedRealtimeNanos;
            if (latencyNanos == Double.MAX_VALUE) {
                latencyNanos = -9999.0d;
            }
            double biasNanos = clock.biasNanos;
            if (biasNanos == -1.0d) {
                biasNanos = -9999.0d;
            }
            // The cast to long happens before the comparison, so the marker tested is
            // Long.MAX_VALUE. A double of Double.MAX_VALUE, or any value at or above 2^63,
            // saturates to Long.MAX_VALUE and becomes -9999.
            long biasUncertaintyNanos = (long) clock.biasUncertaintyNanos;
            if (biasUncertaintyNanos == Long.MAX_VALUE) {
                biasUncertaintyNanos = -9999;
            }
            int drift = clock.leapSecond;
            int hwClockDiscontinuityCount = clock.hardwareClockDiscontinuityCount;
            if (hwClockDiscontinuityCount == -1) {
                hwClockDiscontinuityCount = -9999;
            }
            long fullBiasNanos = clock.fullBiasNanos;
            double driftNanosPerSecond = clock.driftNanosPerSecond;
            if (driftNanosPerSecond == -1.0d) {
                driftNanosPerSecond = -9999.0d;
            }
            long astBiasNanos = -9999;
            // These two fields are read only on API 29 or later and only when clock.b accepts the
            // clock's has-flag (elapsed-realtime uncertainty here, drift uncertainty below). Otherwise -9999 is kept.
            if (DeviceInfo.getSdkVersion() >= 29 && clock.hasElapsedRealtimeUncertaintyNanos()) {
                // The uncertainty is truncated toward zero when stored as a long, so 12.9 ns is
                // written as 12.
                astBiasNanos = (long) clock.elapsedRealtimeUncertaintyNanos;
            }
            double driftUncertaintyNanosPerSecond = -9999.0d;
            if (DeviceInfo.getSdkVersion() >= 29 && clock.hasDriftUncertaintyNanosPerSecond()) {
                driftUncertaintyNanosPerSecond = clock.driftUncertaintyNanosPerSecond;
            }
            // The returned value is the table's offset inside baseFactory and is meaningful only
            // for that builder.
            return GnssTableWriter.createClock(baseFactory, clockTimeNanos, clockTimeUncertaintyNanos, latencyNanos, biasNanos, biasUncertaintyNanos, drift, hwClockDiscontinuityCount, fullBiasNanos, driftNanosPerSecond, astBiasNanos, driftUncertaintyNanosPerSecond);
        } catch (Exception e) {
            Logger2.error("GnssSignalCollector", e);
            return ret;
        }
    }

    /**
     * Singleton holder set only by getInstance. It stays null until the first call; after that
     * every call returns the same object and ignores the context passed in.
     */
    public static NetworkManager instance = null;
    /**
     * Returns the offset of a vector of measurement tables, or -1 when the list is null, holds
     * only null entries, or encoding throws. Null entries are dropped first, so the vector length
     * is the count of non-null records; for example [m1, null, m2] yields a two-element vector in
     * the order m1, m2.
     */
    public static int encodeMeasurements(FlatBufferBuilder baseFactory, List measurements) {
        int ret = -1;
        try {
            if (measurements != null) {
                List measurementList = new ArrayList();
                for (MeasurementRecord measurement : (List<MeasurementRecord>) measurements) {
                    if (measurement != null) {
                        measurementList.add(measurement);
                    }
                }
                int size = measurementList.size();
                if (size != 0) {
                    int[] data = new int[size];
                    for (int i = 0; i < size; i++) {
                        MeasurementRecord measurement = (MeasurementRecord) measurementList.get(i);
                        // Each measurement gets its own "null" string offset, created before
                        // createMeasurement because a FlatBuffers string must be finished before
                        // the table that refers to it is started.
                        int nullStringOffset = baseFactory.createString("null");
                        int svid = measurement.svid;
                        double timeOffsetNanos = measurement.timeOffsetNanos;
                        double receivedSvTimeNanos = measurement.receivedSvTimeNanos;
                        double receivedSvTimeUncertaintyNanos = measurement.receivedSvTimeUncertaintyNanos;
                        // Same sentinel scheme as encodeClock: MAX_VALUE or -1 markers become
                        // -9999, while the accumulated delta range, carrier and constellation
                        // fields pass through unchanged.
                        if (receivedSvTimeUncertaintyNanos == Double.MAX_VALUE) {
                            receivedSvTimeUncertaintyNanos = -9999.0d;
                        }
                        float cn0DbHz = measurement.cn0DbHz;
                        if (cn0DbHz == -1.0f) {
                            cn0DbHz = -9999.0f;
                        }
                        long state = measurement.state;
                        if (state == Long.MAX_VALUE) {
                            state = -9999L;
                        }
                        double pseudorangeRate = measurement.pseudorangeRate;
                        if (pseudorangeRate == Double.MAX_VALUE) {
                            pseudorangeRate = -9999.0d;
                        }
                        double pseudorangeRateUncertainty = measurement.pseudorangeRateUncertainty;
                        if (pseudorangeRateUncertainty == Double.MAX_VALUE) {
                            pseudorangeRateUncertainty = -9999.0d;
                        }
                        double accumulatedDeltaRange = measurement.accumulatedDeltaRange;
                        int constellationType = measurement.constellationType;
                        int multipathIndicator = measurement.multipathIndicator;
                        double carrierFrequencyHz = measurement.carrierFrequencyHz;
                        double accumulatedDeltaRangeUncertainty = measurement.accumulatedDeltaRangeUncertainty;
                        long carrierCycles = measurement.carrierCycles;
                        long accumulatedDeltaRangeState = measurement.accumulatedDeltaRangeState;
                        double automaticGainControlLevel = measurement.automaticGainControlLevel;
                        if (automaticGainControlLevel == Double.MAX_VALUE) {
                            automaticGainControlLevel = -9999.0d;
                        }
                        // snrInDb, codeType and fullInterSignalBias come straight from the record
                        // with no sentinel mapping.
                        data[i] = GnssTableWriter.createMeasurement(baseFactory, svid, timeOffsetNanos, receivedSvTimeNanos, receivedSvTimeUncertaintyNanos, cn0DbHz, state, pseudorangeRate, pseudorangeRateUncertainty, accumulatedDeltaRange, nullStringOffset, constellationType, multipathIndicator, carrierFrequencyHz, accumulatedDeltaRangeUncertainty, carrierCycles, accumulatedDeltaRangeState, automaticGainControlLevel, measurement.snrInDb, measurement.codeType, measurement.fullInterSignalBias);
                    }
                    int key = BufferConstants.elementSize;
                    // Opens a vector of 4-byte offsets aligned to 4 bytes. The count given here
                    // must equal the number of addOffset calls made before endVector.
                    baseFactory.startVector(4, size, 4);
                    // Offsets are added in reverse order
                    for (int index = size - 1; index >= 0; index--) {
                        // FlatBuffers writes from the end of the buffer backwards, so adding the
                        // last offset first leaves data[0] as element 0 when the vector is read.
                        baseFactory.addOffset(data[index]);
                    }
                    // endVector closes the vector opened above and returns its offset for use in
                    // an enclosing table.
                    int offset = baseFactory.endVector();
                    return offset;
                }
            }
        } catch (Exception e) {
            Logger2.error("GnssSignalCollector", e);
        }
        return ret;

    }

    /**
     * Follows the same pattern as encodeMeasurements for satellite-status entries: nulls are
     * dropped, and -1 comes back for a null list, a list with no non-null entries, or an
     * exception.
     */
    public static int encodeSignals(FlatBufferBuilder baseFactory, List signals) {
        try {
            if (signals == null) {
                return -1;
            }
            List<SatelliteSource> signalList = new ArrayList<>();
            for (SatelliteSource signal : (List<SatelliteSource>) signals) {
                if (signal != null) {
                    signalList.add(signal);
                }
            }
            if (signalList.size() == 0) {
                return -1;
            }

            int size = signalList.size();
            int[] data = new int[size];
            for (int i = 0; i < signalList.size(); i++) {
                SatelliteInfo signal = (SatelliteSource) signalList.get(i);
                // Boolean flags are stored as bytes, 1 for true and 0 for false. The other values
                // are copied as-is, with no sentinel mapping.
                data[i] = GnssTableWriter.createSatellite(baseFactory, (byte) (signal.usedInFix ? 1 : 0), signal.svid, signal.constellation, signal.cn0, signal.elevation, signal.azimuth, (byte) (signal.hasAlmanac ? 1 : 0), (byte) (signal.hasEphemeris ? 1 : 0), signal.carrierFrequency);
            }
            int offset = -1;
            int key = BufferConstants.elementSize;
            // The count given to startVector equals data.length, which matches the number of
            // addOffset calls in the loop below.
            baseFactory.startVector(4, size, 4);
            // Offsets are added in reverse order
            for (int i2 = data.length - 1; i2 >= 0; i2--) {
                baseFactory.addOffset(data[i2]);
            }
            offset = baseFactory.endVector();
            return offset;
        } catch (Exception e) {
            Logger2.error("GnssSignalCollector", e);
        }
        return -1;
    }

    /**
     * Set by startListening and cleared by stopListening. buildApsRequest and buildSignedRequest
     * read it to pick request mode 2 while it is true, or 1 otherwise.
     */
    public boolean started = false;
    /**
     * Holds the StringBuilder created in getInstance. handleResponse appends auth and parse
     * details to it and empties it after dispatching.
     */
    public Object logBuilder;
    /**
     * Request timeout in milliseconds, copied into every built request. getInstance sets it to
     * 30000.
     */
    public int timeoutMillis;

    /**
     * Holds the application context from getInstance, not the caller's context, and is cast back
     * to Context wherever it is used.
     */
    public Object context;

    /**
     * Holds the shared NetClient singleton captured in getInstance.
     */
    public Object networkClient;

    /**
     * Creates the manager on the first call and returns it on every call. The context argument is
     * read only on that first call, and it must be non-null then because getApplicationContext is
     * called on it. Errors from NetworkInit are swallowed, so construction always continues.
     */
    public static NetworkManager getInstance(Context context) {
        if (instance == null) {
            NetworkManager manager = new NetworkManager();
            manager.networkClient = null;
            manager.context = null;
            manager.timeoutMillis = 30000;
            manager.started = false;
            manager.logBuilder = new StringBuilder();
            // Storing the application context rather than the caller's keeps the long-lived
            // singleton from holding on to an activity or service context.
            Context applicationContext = context.getApplicationContext();
            manager.context = applicationContext;
            try {
                NetworkInit.instance.init(applicationContext);
            } catch (Throwable unused) {
            }
            NetClient client;
            // Locking on NetClient.class means concurrent first calls install a single
            // NetClient.instance.
            synchronized (NetClient.class) {
                try {
                    NetClient existing = NetClient.instance;
                    if (existing == null) {
                        NetClient.instance = new NetClient();
                    } else if (existing.executor == null) {
                        ThreadFactoryConfig builder = new ThreadFactoryConfig();
                        builder.namePattern = "amap-netmanger-threadpool-%d";
                        NamedThreadFactory threadFactory = builder.build();
                        existing.executor = new EventBus(threadFactory);
                    }
                } catch (Throwable th) {
                    // Errors here are printed and ignored. client then takes whatever
                    // NetClient.instance holds, which may be null.
                    th.printStackTrace();
                }
                client = NetClient.instance;
            }
            manager.networkClient = client;
            instance = manager;
        }
        return instance;
    }

    /**
     * Registers the measurement listener, and on API 26 or later the navigation listener, with the
     * callback held by the network client. A call while started is already true does nothing.
     * Registration exceptions are logged and started is still set to true, so a later call will
     * not retry until stopListening has run.
     */
    public synchronized void startListening() {
        if (!this.started) {
            try{
                ((LocationService) AppContext.services.getLocationService()).registerMeasurementListener((MeasurementListener) this.logBuilder, (CollectionCallback) ((CallbackHolder) this.networkClient).callback);
                if (DeviceInfo.getSdkVersion() >= 26) {
                    ((LocationService) AppContext.services.getLocationService()).registerNavigationListener((NavigationListener) this.context, (CollectionCallback) ((CallbackHolder) this.networkClient).callback);
                }
            }catch (Exception e2){
                Logger2.error("GnssSignalCollector", e2);
            };
        }
        this.started = true;
    }

    /**
     * Mirrors startListening: it unregisters the same listeners only when started is true and logs
     * any exception. It always clears started, which switches later signed requests to mode 1.
     */
    public synchronized void stopListening() {
        if (this.started) {
            try{
                ((LocationService) AppContext.services.getLocationService()).unregisterMeasurementListener((MeasurementListener) this.logBuilder);
                if (DeviceInfo.getSdkVersion() >= 26) {
                    ((LocationService) AppContext.services.getLocationService()).unregisterNavigationListener((NavigationListener) this.context);
                }
            }catch (Exception e2){
                Logger2.error("GnssSignalCollector", e2);
            };
        }
        this.started = false;
    }

    /**
     * Builds a request for the session, runs it with NetClient.execute and hands the outcome to
     * handleResponse. A null session returns null without any network call.
     */
    public HttpResponse sendRequest(EditorSession editorSession) {
        Context context;
        context = (Context) this.context;
        HttpRequest request = null;
        int i = 0;
        ApsRuntime response = null;
        if (editorSession == null) {
            return null;
        } else if (CacheWriter.needsSigning((String) editorSession.intent)) {
            String primaryUrl = CacheWriter.resolveUrl(context, 0, (String) editorSession.intent);
            String secondaryUrl = CacheWriter.resolveUrl(context, 1, (String) editorSession.intent);
            if (((String) editorSession.intent).contains("/APS/r")) {
                request = buildApsRequest((Context) this.context, primaryUrl, secondaryUrl, (HashMap) editorSession.params, (byte[]) editorSession.options);
            } else {
                request = buildSignedRequest((Context) this.context, primaryUrl, secondaryUrl, (HashMap) editorSession.params, (byte[]) editorSession.options);
            }
        } else {
            request = buildRequest((Context) this.context, (String) editorSession.intent, (String) editorSession.intent, (HashMap) editorSession.params, (byte[]) editorSession.options);
        }
        int i2;
        RequestException error;
        try {
            // Fails early when the client is missing
            ((NetClient) this.networkClient).getClass();
            // On success the status is fixed at 200 and the error code stays 0. On
            // RequestException both values come from the exception, which is also passed on. Other
            // exception types are not caught here and propagate to the caller.
            response = NetClient.execute(request);
            i2 = 200;
            error = null;
        } catch (RequestException e) {
            Log.d("NetworkManager", "StatusMessage: " + e.statusMessage);
            Log.d("NetworkManager", "ErrorMessage: " + e.errorMessage);
            i = e.errorCode;
            i2 = e.statusCode;
            error = e;
        }
        // i2 (the status) goes to handleResponse's i and i (the error code) goes to its i2; they
        // become result.statusCode and result.errorCode respectively.
        return handleResponse(editorSession, request, response, i2, i, error);
    }

    /**
     * Inspects the body for service error markers and reports them through LocationDispatcher2
     * with a code: 4 for a missing body or an inspection exception, 5 for an HTML page, 7 for
     * INVALID_USER_KEY and 8 for other status-0 replies. It then wraps the body in an
     * HttpResponse. The result is built the same way whether or not an error was dispatched.
     */
    public HttpResponse handleResponse(EditorSession editorSession, HttpRequest request, ApsRuntime response, int i, int i2, RequestException error) {
        StringBuilder logHelper = (StringBuilder) this.logBuilder;
        Context context = (Context) this.context;
        AmapLocation defailtLoc = new AmapLocation("NULL", -1, -999);
        try {
            if (response == null) {
                LocationDispatcher2.getInstance(context).dispatchLocation(defailtLoc, 4L, "open_error_cause", Messages.get("O105493_39"));
            } else {
                byte[] bArr = (byte[]) response.body;
                if (bArr == null || bArr.length == 0) {
                    LocationDispatcher2.getInstance(context).dispatchLocation(defailtLoc, 4L, "open_error_cause", Messages.get("O105493_39"));
                } else {
                    byte[] decryptedContent = null;
                    // A request header gzipped equal to "1" makes the body be gunzipped for
                    // inspection; a null request or header map counts as not gzipped. If gunzip
                    // returns null, the raw bytes are inspected instead. The unzipped copy is used
                    // only here and does not replace response.body.
                    boolean equals = TextUtils.equals((request == null || request.headers == null) ? "" : (String) request.headers.get("gzipped"), "1");
                    if (equals) {
                        decryptedContent = FeatureFlags.gunzip((byte[]) response.body);
                    }
                    if (decryptedContent == null) {
                        decryptedContent = (byte[]) response.body;
                    }
                    String content = new String(decryptedContent, "UTF-8");
                    StringBuffer keyInfo;
                    // The status-0 path is chosen by a substring match on the decoded text, before
                    // any JSON parsing.
                    if (content.contains("\"status\":\"0\"")) {
                        // keyInfo gathers identifiers that are appended to each log entry below.
                        // If the gsid header is missing, the lookup throws, the inner catch
                        // swallows it, and keyInfo keeps only what was added before that point.
                        keyInfo = new StringBuffer();
                        try {
                            keyInfo.append("#SHA1AndPackage#");
                            keyInfo.append(ClientConfig.getSha1AndPackage(context));
                            String gsid = (String) ((List) ((Map) response.headers).get("gsid")).get(0);
                            if (!TextUtils.isEmpty(gsid)) {
                                keyInfo.append("#gsid#");
                                keyInfo.append(gsid);
                            }
                            String csid = (String) response.csid;
                            if (!TextUtils.isEmpty(csid)) {
                                keyInfo.append("#csid#" + csid);
                            }
                        } catch (Throwable th) {
                        }
                        try {
                            // getString throws when a key is absent. So if status or info is
                            // missing, the warning is appended, then control lands in the catch
                            // below and a #0703 entry follows. infocode must be present too.
                            JSONObject jSONObject = new JSONObject(content);
                            if (!jSONObject.has("status") || !jSONObject.has("info")) {
                                logHelper.append("json is error:");
                                logHelper.append(content);
                                logHelper.append(keyInfo);
                                logHelper.append("#0702");
                            }
                            String status = jSONObject.getString("status");
                            String info = jSONObject.getString("info");
                            String infocode = jSONObject.getString("infocode");
                            // A status of "0" logs the failure and reports it with the path
                            // /mobile/binary, the server's info and infocode, and the response
                            // request id. Errors from the report call are ignored.
                            if ("0".equals(status)) {
                                logHelper.append("auth fail:");
                                logHelper.append(info);
                                logHelper.append(keyInfo);
                                logHelper.append("#0701");
                                String requestId = (String) response.requestId;
                                ArrayList pendingReports = ErrorReport.pendingReports;
                                try {
                                    AuthErrorReporter.report(LogUtil.getContext(), "/mobile/binary", info, requestId, "", infocode);
                                } catch (Throwable th2) {
                                }
                            }
                        } catch (Throwable e2) {
                            logHelper.append("json exception error:");
                            logHelper.append(e2.getMessage());
                            logHelper.append(keyInfo);
                            logHelper.append("#0703");
                            LogUtil.logError("parser", "paseAuthFailurJson", e2);
                        }
                        // The accumulated log text becomes the dispatched message, so code 7 or 8
                        // carries every entry appended for this response.
                        if (content.contains("\"info\":\"INVALID_USER_KEY\"")) {
                            LocationDispatcher2.getInstance(context).dispatchLocation(defailtLoc, 7L, "open_error_cause", logHelper.toString());
                        } else {
                            content.contains("\"info\":\"UNKNOWN_ERROR\"");
                            LocationDispatcher2.getInstance(context).dispatchLocation(defailtLoc, 8L, "open_error_cause", logHelper.toString());
                        }
                        // Clearing the shared buffer keeps one response's log text out of the next
                        // response's dispatch.
                        if (logHelper.length() > 0) {
                            logHelper.delete(0, logHelper.length());
                        }
                    } else if (content.contains("</body></html>")) {
                        // A body containing a closing HTML body tag, instead of a status-0
                        // payload, is reported with code 5.
                        LocationDispatcher2.getInstance(context).dispatchLocation(defailtLoc, 5L, "open_error_cause", "请求可能被劫持了#0502");
                    }
                }
            }
        } catch (Throwable th4) {
            // Any Throwable raised during inspection is reported with code 4 and the exception
            // message. Processing then continues to build the result.
            LocationDispatcher2.getInstance(context).dispatchLocation(defailtLoc, 4L, "open_error_cause", "check response exception ex is" + th4.getMessage() + "#0403");
        }
        // Decryption runs after inspection, so the checks above saw the body as received. The
        // caller gets the decrypted bytes when the request carried encr=1, as buildApsRequest
        // sets.
        if (response != null && !request.headers.isEmpty() && "1".equals(request.headers.get("encr"))) {
            response.body = ResponseCipher.decrypt((byte[]) response.body);
        }
        // With no response or no body, the result carries only the status, the error code and the
        // error. Otherwise the body goes into data when the session is enabled, or into a stream
        // when it is not, and the response headers are attached.
        HttpResponse result = new HttpResponse(0);
        if (!(response == null || response.body == null)) {
            if (editorSession.enabled) {
                result.data = (byte[]) response.body;
            } else {
                result.stream = new ByteArrayInputStream((byte[]) response.body);
            }
            result.headers = (Map) response.headers;
        }
        result.statusCode = i;
        result.errorCode = i2;
        result.error = error;
        return result;
    }

    /**
     * Adds a user agent, the API key, a timestamp and a signature over "key=" plus the API key to
     * the caller's header map. That map is changed in place and becomes the request headers.
     * encr=1 marks the request so handleResponse decrypts the reply. Any Throwable is swallowed
     * and the request is returned as built so far, or null if its construction threw.
     */
    public HttpRequest buildApsRequest(Context context, String str, String str2, HashMap hashMap, byte[] bArr) {
        HttpRequest request = null;
        try {
            request = new HttpRequest();
            hashMap.put("User-Agent", "AMAP_Location_SDK_Android 11.2.100");
            hashMap.put("KEY", ClientConfig.getApiKey(context));
            String timestamp = ByteCodec.timestamp();
            String scode = ByteCodec.sign(context, timestamp, "key=" + ClientConfig.getApiKey(context));
            hashMap.put("ts", timestamp);
            hashMap.put("scode", scode);
            // aps_s_src is added only when LogUtil.sdkVersion parses to at least 5.3: "5.2" skips
            // it and "6.0" adds it. A non-numeric value throws here, so the request comes back
            // without headers, URL or body.
            if (Double.valueOf(LogUtil.sdkVersion) >= 5.3d) {
                hashMap.put("aps_s_src", "openapi");
            }
            hashMap.put("encr", "1");
            request.headers = hashMap;
            request.url = str;
            request.backupUrl = str2;
            request.body = bArr;
            request.proxy = SdkUtils.getProxy(context);
            request.timeout = this.timeoutMillis;
            // Uses mode 2 while started is true and 1 otherwise, so the same call builds different
            // requests before and after startListening.
            request.setMode(this.started ? 2 : 1);
        } catch (Throwable unused) {
        }
        return request;
    }

    /**
     * Differs from sendRequest only in sending through ResultHolder.send instead of
     * NetClient.execute. Request building, status handling and the handoff to handleResponse are
     * the same.
     */
    public HttpResponse sendPostRequest(EditorSession editorSession) {
        Context context;
        context = (Context) this.context;
        HttpRequest request = null;
        int i = 0;
        ApsRuntime response = null;
        if (editorSession == null) {
            return null;
        } else if (CacheWriter.needsSigning((String) editorSession.intent)) {
            String primaryUrl = CacheWriter.resolveUrl(context, 0, (String) editorSession.intent);
            String secondaryUrl = CacheWriter.resolveUrl(context, 1, (String) editorSession.intent);
            if (((String) editorSession.intent).contains("/APS/r")) {
                request = buildApsRequest((Context) this.context, primaryUrl, secondaryUrl, (HashMap) editorSession.params, (byte[]) editorSession.options);
            } else {
                request = buildSignedRequest((Context) this.context, primaryUrl, secondaryUrl, (HashMap) editorSession.params, (byte[]) editorSession.options);
            }
        } else {
            request = buildRequest((Context) this.context, (String) editorSession.intent, (String) editorSession.intent, (HashMap) editorSession.params, (byte[]) editorSession.options);
        }
        int i2;
        RequestException error;
        try {
            // Fails early when the client is missing
            ((NetClient) this.networkClient).getClass();
            response = ResultHolder.send(request);
            i2 = 200;
            error = null;
        } catch (RequestException e) {
            Log.d("NetworkManager", "StatusMessage: " + e.statusMessage);
            Log.d("NetworkManager", "ErrorMessage: " + e.errorMessage);
            i = e.errorCode;
            i2 = e.statusCode;
            error = e;
        }
        return handleResponse(editorSession, request, response, i2, i, error);
    }

    /**
     * Copies the given headers, URLs, body, proxy and timeout into a request with no signing and
     * no setMode call, so the request keeps whatever mode HttpRequest starts with.
     */
    public HttpRequest buildRequest(Context context, String str, String str2, HashMap hashMap, byte[] bArr) {
        HttpRequest request = null;
        try {
            request = new HttpRequest();
            request.headers = hashMap;
            request.url = str;
            request.backupUrl = str2;
            request.body = bArr;
            request.proxy = SdkUtils.getProxy(context);
            request.timeout = this.timeoutMillis;
        } catch (Throwable unused) {
        }
        return request;
    }

    /**
     * Works like buildApsRequest but adds neither aps_s_src nor encr. Its signature covers the
     * canonical form of the primary URL's query string instead of the API key whenever that form
     * is non-empty.
     */
    public HttpRequest buildSignedRequest(Context context, String str, String str2, HashMap hashMap, byte[] bArr) {
        HttpRequest request = null;
        try {
            request = new HttpRequest();
            hashMap.put("User-Agent", "AMAP_Location_SDK_Android 11.2.100");
            hashMap.put("KEY", ClientConfig.getApiKey(context));
            String timestamp = ByteCodec.timestamp();
            String str3 = "";
            if (!TextUtils.isEmpty(str)) {
                // The URL is decoded before parsing, so the query is signed in decoded form. A
                // malformed URL throws, and the request is returned without headers, URL or body.
                String query = new URL(URLDecoder.decode(str, "UTF-8")).getQuery();
                String accumulate = CommonUtils.canonicalQuery(query);
                str3 = accumulate;
            }
            // An empty URL, or a query whose canonical form is empty, falls back to signing "key="
            // plus the API key.
            String scode = TextUtils.isEmpty(str3) ? ByteCodec.sign(context, timestamp, "key=" + ClientConfig.getApiKey(context)) : ByteCodec.sign(context, timestamp, str3);
            hashMap.put("ts", timestamp);
            hashMap.put("scode", scode);
            request.headers = hashMap;
            request.url = str;
            request.backupUrl = str2;
            request.body = bArr;
            request.proxy = SdkUtils.getProxy(context);
            request.timeout = this.timeoutMillis;
            request.setMode(this.started ? 2 : 1);
        } catch (Throwable unused) {
        }
        return request;
    }

}
