package app.bridge;

import N.j_2;

import N4.T0_2;
import N4.U_2;

import R5.l_2;

import S.F_2;
import S.m_2;
import S.s_2;
import S.t_2;

import S5.v2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.CamcorderProfile;
import android.media.EncoderProfiles;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import app.AppContext;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.platform.message.BasicPushStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import config.CloudConfigStore;
import config.ConfigReader;

import app.core2.DeviceIdProvider;
import core.TypedSlot;

import crypto.CipherFactory;
import crypto.CipherSource;

import database.DatabaseCallback;

import device.DeviceInfo;

import app.estimate.CallbackRunnable;
import app.estimate.EditorSession;

import filecache.CacheResultCallback;
import filecache.HttpResponse;

import files.FileUtils;

import gnss.Detector3Dma;
import gnss.RtkAlgoManager;

import gnssconfig.Constants;
import gnssconfig.MeasurementListener;

import city.grid.CityGridCacheLoader;

import app.device2.OaidManager;
import app.device2.PushProbeCallback;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.crypto.NoSuchPaddingException;

import k6.n_2;
import k6.o_2;
import k6.p_2;
import k6.v_2;

import locate.NetworkLocationContext;

import log.Logger2;

import looper.LooperPreparedListener;

import app.location.core.CollectionHolder;
import model.ModelInfo;

import n7.k_2;

import oaid.OaidCallback;
import oaid.OaidException;
import oaid.OaidSource;

import observe.ResultObserver;

import app.offline2.OfflineLocationDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import p6.L_2;

import location.iod.IodPreloader;

import prefs.CacheWriter;

import request.RequestCallback;

import sensor.BufferTask;
import sensor.BufferWorker;
import sensor.SampleBuffer;

import stats.StatTracker;

import storage.LocalStore;

import sync.CollectionLock;

import tracking.MeasurementTracker;

import upload.CollectionUploader;

import app.location2.PrefUtils;

import worker.CollectionCallback;
import worker.TaskScheduler;

/**
 * A single holder whose behaviour is chosen by kind. The type of payload is fixed by the
 * constructor and kind, and every method casts payload to the type its caller expects. Calling a
 * method on a holder of another kind fails with a ClassCastException.
 */
public final class ValueHolder
        implements E2.b_2,
        E2.a_2,
        OaidCallback,
        CacheResultCallback,
        F_2,
        RequestCallback,
        LooperPreparedListener,
        CipherSource,
        n_2,
        DatabaseCallback {

    public final int kind;
    public Object payload;

    public ValueHolder(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    public static String describeBytes(int type, byte[] data) {
        String text = "null";
        // Null and empty arrays both give "<type>@null", so describeBytes(3, null) is "3@null" and
        // "ab" bytes give "3@ab". Bytes are decoded with the platform default charset.
        if (data != null && data.length > 0) {
            try {
                text = new String(data);
            } catch (Exception ignored) {
                text = "null";
            }
        }
        return type + "@" + text;
    }

    public static void putJsonValue(String key, Object value, JSONObject target) throws JSONException {
        // A null key, value or target is skipped silently rather than raising an error.
        if (key == null || value == null || target == null) {
            return;
        }
        if (value instanceof JSONObject) {
            JSONObject nested = (JSONObject) value;
            Iterator<String> keys = nested.keys();
            while (keys.hasNext()) {
                String nestedKey = keys.next();
                // Nested objects merge into the object target already holds under key, so
                // {"client":{"b":2}} into {"client":{"a":1}} gives {"client":{"a":1,"b":2}}.
                // getJSONObject throws if target lacks key or holds a non-object there.
                putJsonValue(nestedKey, nested.get(nestedKey), target.getJSONObject(key));
            }
            return;
        }
        target.put(key, value);
    }

    public ValueHolder(int kind) {
        this.kind = kind;
        // Kind 19 backs the name list and kind 20 the camera feature map. Any other kind,
        // including ones that later use payload differently, starts as an AtomicInteger of 0.
        switch (kind) {
            case 6:
                payload = CollectionLock.DEFAULT;
                break;
            case 19:
                payload = new ArrayList<>(20);
                break;
            case 20:
                payload = new HashMap<>();
                break;
            default:
                this.payload = new AtomicInteger(0);
                break;
        }
    }

    public ValueHolder(InputStream in, String packageName) {
        this.kind = 21;
        JSONObject configJson = null;
        if (in != null) {
            String errorMsg = "JSONException when reading the 'Config' from InputStream.";
            try {
                configJson = new JSONObject(PrefUtils.readString(in));
            } catch (IOException e) {
                errorMsg = "IOException when reading the 'Config' from InputStream.";
            } catch (JSONException e) {
                // the default message already describes this case
            }
            if (configJson == null) {
                Log.e("InputStreamReader", errorMsg);
            }
        }
        if (configJson == null) {
            configJson = new JSONObject();
        }
        // Payload must be set before getString is called below, because getString reads the config
        // from payload.
        this.payload = configJson;
        try {
            JSONArray appInfos = configJson.getJSONArray("appInfos");
            JSONObject matchedApp = null;
            for (int i = 0; i < appInfos.length(); i++) {
                JSONObject app = appInfos.getJSONObject(i);
                if (app.getString("package_name").equals(packageName)) {
                    matchedApp = app;
                    break;
                }
            }
            if (matchedApp == null) {
                return;
            }
            // A missing or non-numeric version becomes 0.0, and 0.0 matches neither branch below,
            // so no app entry is merged.
            String version = getString("/configuration_version", "");
            BigDecimal versionNumber = new BigDecimal("0.0");
            try {
                versionNumber = BigDecimal.valueOf(Double.parseDouble(version));
            } catch (NumberFormatException e) {
                Log.d("InputStreamReader", "configuration_version to double error");
            }
            // Only exactly 2.0 copies app_id into the existing "client" object. If "client" is
            // absent, the JSONException below is logged and the config is left as read.
            if (versionNumber.compareTo(new BigDecimal("2.0")) == 0) {
                configJson.getJSONObject("client").put("app_id", matchedApp.getString("app_id"));
                return;
            }
            // From 3.0 up, every key of the matched app entry except package_name is merged into
            // the top level. Nested objects are merged key by key, and plain values overwrite.
            if (versionNumber.compareTo(new BigDecimal("3.0")) >= 0) {
                Iterator<String> appKeys = matchedApp.keys();
                while (appKeys.hasNext()) {
                    String key = appKeys.next();
                    if (!"package_name".equals(key)) {
                        putJsonValue(key, matchedApp.get(key), configJson);
                    }
                }
            }
        } catch (JSONException e) {
            // A missing "appInfos" array lands here. Payload already holds the parsed config, so
            // lookups still work without the per-app merge.
            Log.d("InputStreamReader", "JSONException when reading the 'appInfos' from InputStream.");
        }
    }

    public ValueHolder(DeviceIdProvider provider) {
        this.kind = 7;
        this.payload = provider;
        new CallbackRunnable(20, this);
    }

    public ValueHolder(k6.f_2 messenger) {
        this.kind = 15;
        this.payload = new l_2(messenger, "flutter/keyevent", k6.j_2.a_4, null);
    }

    public ValueHolder(b6.b_2 messenger) {
        this.kind = 17;
        S0.a_2 handler = new S0.a_2(19, this);
        // Kind 17 leaves payload null. Only this handler registration is made here.
        new p_2(messenger, "flutter/sensitivecontent", v_2.a, null).b(handler);
    }

    @Override
    public String getString(String path, String defaultValue) {
        // A trailing slash would make split drop the empty last part and return a parent object,
        // so such paths get the default instead.
        if (path.endsWith("/")) {
            return defaultValue;
        }
        String[] components = path.split("/");
        try {
            JSONObject current = (JSONObject) this.payload;
            // Paths are expected to start with "/". The empty first part from split is skipped, so
            // "/a/b" reads config["a"]["b"]. Both an empty path and "/" return the default.
            for (int i = 1; i < components.length; i++) {
                if (i == components.length - 1) {
                    return current.get(components[i]).toString();
                }
                current = current.getJSONObject(components[i]);
            }
            return defaultValue;
        } catch (JSONException e) {
            Log.w("InputStreamReader", "JSONException when reading 'path': " + path);
            return defaultValue;
        }
    }

    public static ValueHolder buildCameraSettings(m_2 source, U_2 bridge, Activity activity, v2 deviceInfo, int liveCamera) {
        ValueHolder csb = new ValueHolder(20);
        ((HashMap) csb.payload).put("AUTO_FOCUS", new r6.a_2(bridge, false));
        s6.a_2 exposureLocksCamProps = new s6.a_2(bridge);
        exposureLocksCamProps.b = 1;
        ((HashMap) csb.payload).put("EXPOSURE_LOCK", exposureLocksCamProps);
        t6.a_2 exposureOffsetCamProps = new t6.a_2(bridge);
        exposureOffsetCamProps.b = 0.0;
        ((HashMap) csb.payload).put("EXPOSURE_OFFSET", exposureOffsetCamProps);
        B6.c_2 cameraOrientation = new B6.c_2(bridge, activity, deviceInfo);
        ((HashMap) csb.payload).put("SENSOR_ORIENTATION", cameraOrientation);
        ((HashMap) csb.payload).put("EXPOSURE_POINT", new u6.a_2(bridge, cameraOrientation));
        v6.a_2 flashCamProps = new v6.a_2(bridge);
        flashCamProps.b = 2;
        ((HashMap) csb.payload).put("FLASH", flashCamProps);
        ((HashMap) csb.payload).put("FOCUS_POINT", new w6.a_2(bridge, cameraOrientation));
        ((HashMap) csb.payload).put("FPS_RANGE", new x6.a_2(bridge));
        z6.a_2 noiseReductionCamProps = new z6.a_2(bridge);
        ((HashMap) csb.payload).put("NOISE_REDUCTION", noiseReductionCamProps);
        String cameraName = (String) bridge.b;
        A6.b_2 resolutionFeature = new A6.b_2(bridge);
        try {
            int cameraId = Integer.parseInt(cameraName, 10);
            resolutionFeature.f = cameraId;
            // A negative id skips every size lookup, so both sizes stay unset and only f is
            // recorded.
            if (cameraId >= 0) {
                // Prefer EncoderProfiles on API 31+, otherwise fall back to CamcorderProfile
                boolean captureSizeSet = false;
                if (L_2.a >= 31) {
                    resolutionFeature.d = null;
                    // The first video profile is taken as the capture size. If it is null, the
                    // CamcorderProfile path below fills the size instead.
                    resolutionFeature.e = A6.b_2.b(cameraId, liveCamera);
                    EncoderProfiles.VideoProfile videoProfile =
                            (EncoderProfiles.VideoProfile) resolutionFeature.e.getVideoProfiles().get(0);
                    if (videoProfile != null) {
                        resolutionFeature.b = new Size(videoProfile.getWidth(), videoProfile.getHeight());
                        captureSizeSet = true;
                    }
                }
                if (!captureSizeSet) {
                    resolutionFeature.e = null;
                    resolutionFeature.d = A6.b_2.c(resolutionFeature.f, liveCamera);
                    resolutionFeature.b = new Size(resolutionFeature.d.videoFrameWidth, resolutionFeature.d.videoFrameHeight);
                }
                int cameraQuality = liveCamera;
                // When j_2.c of the given preset is above 2, preset 3 is used for the recording
                // size, so the capture size and the recording size can differ.
                if (j_2.c(cameraQuality) > 2) {
                    cameraQuality = 3;
                }
                if (L_2.a >= 31) {
                    EncoderProfiles.VideoProfile videoProfile2 =
                            (EncoderProfiles.VideoProfile) A6.b_2.b(resolutionFeature.f, cameraQuality).getVideoProfiles().get(0);
                    if (videoProfile2 != null) {
                        resolutionFeature.c = new Size(videoProfile2.getWidth(), videoProfile2.getHeight());
                    } else {
                        CamcorderProfile mCamcorderProfile = A6.b_2.c(resolutionFeature.f, cameraQuality);
                        resolutionFeature.c = new Size(mCamcorderProfile.videoFrameWidth, mCamcorderProfile.videoFrameHeight);
                    }
                } else {
                    CamcorderProfile videoCamcorderProfile = A6.b_2.c(resolutionFeature.f, cameraQuality);
                    resolutionFeature.c = new Size(videoCamcorderProfile.videoFrameWidth, videoCamcorderProfile.videoFrameHeight);
                }
            }
        } catch (NumberFormatException e) {
            // A camera name that is not a base-10 integer marks the id as -1 and leaves both sizes
            // unset. The feature is still stored in the map.
            resolutionFeature.f = -1;
        }
        ((HashMap) csb.payload).put("RESOLUTION", resolutionFeature);
        ((HashMap) csb.payload).put("ZOOM_LEVEL", new C6.b_2(bridge));
        return csb;
    }

    public A6.b_2 getResolution() {
        q6.a_2 feature = (q6.a_2) ((HashMap) this.payload).get("RESOLUTION");
        // Each getter requires that buildCameraSettings filled the map. A holder of kind 20 built
        // any other way throws NullPointerException here.
        Objects.requireNonNull(feature);
        return (A6.b_2) feature;
    }

    public t6.a_2 getExposureOffset() {
        q6.a_2 feature = (q6.a_2) ((HashMap) this.payload).get("EXPOSURE_OFFSET");
        Objects.requireNonNull(feature);
        return (t6.a_2) feature;
    }

    public w6.a_2 getFocusPoint() {
        q6.a_2 feature = (q6.a_2) ((HashMap) this.payload).get("FOCUS_POINT");
        Objects.requireNonNull(feature);
        return (w6.a_2) feature;
    }

    public u6.a_2 getExposurePoint() {
        q6.a_2 feature = (q6.a_2) ((HashMap) this.payload).get("EXPOSURE_POINT");
        Objects.requireNonNull(feature);
        return (u6.a_2) feature;
    }

    public B6.c_2 getSensorOrientation() {
        q6.a_2 feature = (q6.a_2) ((HashMap) this.payload).get("SENSOR_ORIENTATION");
        Objects.requireNonNull(feature);
        return (B6.c_2) feature;
    }

    public C6.b_2 getZoomLevel() {
        q6.a_2 feature = (q6.a_2) ((HashMap) this.payload).get("ZOOM_LEVEL");
        Objects.requireNonNull(feature);
        return (C6.b_2) feature;
    }

    public k_2 getNameList() {
        // Every element must be a String, or toArray throws ArrayStoreException.
        return new k_2((String[]) ((ArrayList) this.payload).toArray(new String[0]));
    }

    public void removeEntry(String name) {
        // Entries are stored as alternating name and value slots, so only even indices hold names
        // and the match is case-insensitive.
        List entries = (ArrayList) this.payload;
        int i = 0;
        while (i < entries.size()) {
            if (name.equalsIgnoreCase((String) entries.get(i))) {
                entries.remove(i);
                entries.remove(i);
                // Two removes at index i drop both the name and its value. Stepping back by 2
                // cancels the step below, so the element that moved into slot i is checked too.
                // For [A,1,B,2,a,3], removing "a" leaves [B,2].
                i -= 2;
            }
            i += 2;
        }
    }

    private final void resetInternal() {}

    private final void clearInternal() {}

    @Override
    public void onOaid(String oaid) {
        int i = this.kind;
        // Kind 2 holds a PushProbeCallback. Other kinds hold the Application that onOaidError
        // needs.
        if (i != 2) {
            if (TextUtils.isEmpty(oaid)) {
                // An empty OAID is handled exactly like a failed fetch.
                onOaidError(new OaidException("OAID is empty"));
            } else {
                OaidSource.current.value = oaid;
            }
        } else {
            OaidManager oaidManager = OaidManager.INSTANCE;
            // The normalized value is stored globally before delivery, so later readers of
            // OaidManager.oaid see what the callback received.
            String value = OaidManager.oaid = OaidManager.normalize(oaid);
            ((PushProbeCallback) this.payload).deliver(value);
        }
    }

    @Override
    public String a() {
        UnRegisterStatus status = (UnRegisterStatus) this.payload;
        DebugLogger.i("StatusSerialize", "register status serialize unregisterStatusToString start, UnRegisterStatus=" + status);
        try {
            JSONObject jsonObject = com.meizu.cloud.pushsdk.platform.message.a_2.b(new JSONObject(), status);
            jsonObject.put("is_unregister_success", status.isUnRegisterSuccess());
            String serializeStr = jsonObject.toString();
            DebugLogger.i("StatusSerialize", "register status serialize unregisterStatusToString success, statusText=" + serializeStr);
            return serializeStr;
        } catch (JSONException e) {
            DebugLogger.e("StatusSerialize", "register status serialize unregisterStatusToString error, " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String b() {
        return "extra_app_push_un_register_status";
    }

    @Override
    public String c() {
        return "un_register_status";
    }

    @Override
    public BasicPushStatus d() {
        return (UnRegisterStatus) this.payload;
    }

    @Override
    public void onOpen() {
        int i = this.kind;
    }

    @Override
    public void onUpgrade() {
        switch (this.kind) {
            case 9: {
                OfflineLocationDatabase database = (OfflineLocationDatabase) this.payload;
                // An upgrade of the offline database discards all cached rows rather than
                // migrating them. Other kinds reset their LocalStore, as on create.
                database.helper.dropTable("cache");
                database.createTables();
                return;
            }
            default:
                ((LocalStore) this.payload).reset();
                return;
        }
    }

    @Override
    public int g() {
        s_2 layoutManager = (s_2) this.payload;
        return layoutManager.g - layoutManager.r();
    }

    @Override
    public String toString() {
        int i = this.kind;
        // Only the hash of the config is printed, so config contents never appear in logs.
        return i != 21 ?
                super.toString() :
                "InputStreamReader{config=" + ((JSONObject) this.payload).toString().hashCode() + "}";
    }

    @Override
    public int h(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (t_2) view.getLayoutParams();
        // Top edge less the top of rect a and the top margin: top 100, a.top 8 and margin 4 give
        // 88.
        return view.getTop() - ((t_2) view.getLayoutParams()).a.top - layoutParams.topMargin;
    }

    @Override
    public View k(int i) {
        return ((s_2) this.payload).o(i);
    }

    @Override
    public int l() {
        s_2 layoutManager = (s_2) this.payload;
        return layoutManager.u();
    }

    @Override
    public int m(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (t_2) view.getLayoutParams();
        // Bottom edge plus the bottom of rect a and the bottom margin: bottom 200, a.bottom 8 and
        // margin 4 give 212.
        return view.getBottom() + ((t_2) view.getLayoutParams()).a.bottom + layoutParams.bottomMargin;
    }

    @Override
    public void onOaidError(Exception e) {
        int i = this.kind;
        if (i != 2) {
            // Without a usable ANDROID_ID, make sure a persisted GUID exists
            Context application = (Application) this.payload;
            String androidId = Settings.Secure.getString(application.getContentResolver(), "android_id");
            // This fixed value is treated the same as a missing ANDROID_ID.
            if (androidId == null || "9774d56d682e549c".equals(androidId)) {
                androidId = "";
            }
            // The GUID fallback runs only when no usable ANDROID_ID exists. Otherwise nothing is
            // read or written.
            if (TextUtils.isEmpty(androidId)) {
                String guid = Settings.System.getString(application.getContentResolver(), "GUID_uuid");
                if (TextUtils.isEmpty(guid)) {
                    File guidFile = DeviceIdProvider.getGuidFile(application);
                    if (guidFile == null) {
                        guid = "";
                    } else {
                        try {
                            BufferedReader reader = new BufferedReader(new FileReader(guidFile));
                            try {
                                guid = reader.readLine();
                            } catch (Throwable readerError) {
                                try {
                                    reader.close();
                                } catch (Throwable readerCloseError) {
                                    readerError.addSuppressed(readerCloseError);
                                }
                                throw readerError;
                            }
                            try {
                                reader.close();
                            } catch (Exception readerCloseError) {
                            }
                        } catch (Exception guidReadError) {
                            // Any read failure counts as no stored GUID, which can lead to a new
                            // one being generated.
                            guid = "";
                        }
                    }
                }
                // Lookup order is system setting, then file, then shared preferences. The first
                // non-empty value wins.
                String storedGuid = TextUtils.isEmpty(guid) ?
                        application.getSharedPreferences("GUID", 0).getString("uuid", "") : guid;
                // A new UUID is created only when all three sources are empty. It is written back
                // to all three, and the system setting only when write permission is granted, so
                // the next lookup finds it in the first source available.
                if (TextUtils.isEmpty(storedGuid)) {
                    String newGuid = UUID.randomUUID().toString();
                    application.getSharedPreferences("GUID", 0).edit().putString("uuid", newGuid).apply();
                    if (Settings.System.canWrite(application)) {
                        try {
                            Settings.System.putString(application.getContentResolver(), "GUID_uuid", newGuid);
                        } catch (Exception ex) {
                        }
                    }
                    File newGuidFile = DeviceIdProvider.getGuidFile(application);
                    if (newGuidFile != null) {
                        try (BufferedWriter writer = new BufferedWriter(new FileWriter(newGuidFile))) {
                            if (!newGuidFile.exists()) {
                                newGuidFile.createNewFile();
                            }
                            writer.write(newGuid);
                            writer.flush();
                        } catch (Exception writeError) {
                        }
                    }
                }
            }
        } else {
            // The callback always gets a reply, with null meaning no OAID.
            Log.w("OaidManager", "OAID fetch failed.", e);
            ((PushProbeCallback) this.payload).deliver(null);
        }
    }

    @Override
    public void onCreate() {
        switch (this.kind) {
            case 9:
                ((OfflineLocationDatabase) this.payload).createTables();
                return;
            default:
                ((LocalStore) this.payload).reset();
                return;
        }
    }

    @Override
    public void onLooperPrepared(CollectionCallback callback) {
        switch (this.kind) {

            case 0: {
                // Any failure while wiring the collection manager is logged and goes no further
                // than this callback.
                try {
                    CollectionManager collectionManager = (CollectionManager) this.payload;
                    collectionManager.handler = callback;
                    // The uploader is created only on the first call. Later calls reuse it with
                    // the handler it was built with.
                    if (collectionManager.uploader == null) {
                        CollectionHolder settings = collectionManager.settings;
                        collectionManager.uploader = new CollectionUploader(callback, settings);
                    }
                    ((CollectionManager) this.payload).uploader.startUpload();
                    boolean started;
                    synchronized (((CollectionManager) this.payload).lock) {
                        CollectionManager session = (CollectionManager) this.payload;
                        TaskScheduler sessionUploader = AppContext.scheduler;
                        CollectionManager owner = (CollectionManager) this.payload;
                        session.session = sessionUploader.schedule(owner.handler, new ByteBlob(0, owner));
                        CollectionManager current = (CollectionManager) this.payload;
                        boolean paused = current.paused;
                        started = false;
                        // The scheduled session is assigned and the paused flag cleared under the
                        // same lock, so dispatch(1) goes to the session just created.
                        if (paused) {
                            current.paused = false;
                            current.session.dispatch(1);
                        }
                    }
                    CollectionManager.applyHotAreaConfig((CollectionManager) this.payload);
                    if (HotAreaConfig.enabled) {
                        CollectionManager settings = (CollectionManager) this.payload;
                        CollectionCallback callback2 = settings.handler;
                        TypedSlot sessionManager = new TypedSlot(3, false);
                        try {
                            String hotAreaPath = FileUtils.dataDir + "/hot_area";
                            int maxTimeoutRetryCount = HotAreaConfig.cacheSize;
                            sessionManager.value = new CityGridCacheLoader(hotAreaPath, maxTimeoutRetryCount, callback2);
                        } catch (Throwable hotAreaError) {
                            Logger2.logThrowable("HotAreaManager", hotAreaError);
                        }
                        // The slot is assigned even if the loader failed to build. In that case
                        // its value stays unset.
                        settings.hotArea = sessionManager;
                    }
                    try {
                        // The scheduler starts unless "sp_silent_switch" reads true. A failed read
                        // counts as false.
                        started = CacheWriter.getInstance().getBoolean("sp_silent_switch", false);
                    } catch (Exception ignored) {
                    }
                    if (!started) {
                        ((CollectionManager) this.payload).startScheduler();
                    }
                } catch (Throwable collectionManagerError) {
                    Logger2.logThrowable("CollectionManager", collectionManagerError);
                }
                return;

            }
            default: {
                if (DeviceInfo.level == 8) {
                    Logger2.logDebug("gnssalgo", "onAmapLooperPrepared, isRemoteProcess:true, localCloud:" + ConfigReader.instance.toString());
                }
                RtkAlgoManager rtkManager = (RtkAlgoManager) this.payload;
                rtkManager.gnssConfig = callback;
                TaskScheduler rtkUploader = AppContext.scheduler;
                RtkAlgoManager owner = (RtkAlgoManager) this.payload;
                rtkManager.rtkEngine = rtkUploader.schedule(callback, new DeviceIdProvider(26, owner));
                RtkAlgoManager target = (RtkAlgoManager) this.payload;
                MeasurementTracker tracker = new MeasurementTracker();
                tracker.count = 0;
                tracker.listener = new MeasurementListener(tracker);
                tracker.callback = callback;
                target.initState = tracker;
                SampleBuffer sampleBuffer = new SampleBuffer();
                sampleBuffer.running = false;
                sampleBuffer.paused = false;
                sampleBuffer.samples = new ArrayList<>();
                sampleBuffer.lock = new ReentrantReadWriteLock();
                sampleBuffer.readTask = new BufferTask(0, sampleBuffer);
                sampleBuffer.writeTask = new BufferWorker(sampleBuffer, 2);
                target.sensorBuffer = sampleBuffer;
                // A config failure is ignored, and the manager is still marked active with default
                // algorithm settings.
                try {
                    CloudConfigStore cloudConfig = ConfigReader.instance;
                    // apply3dma must run before s3dmaEnable is read below, since the detector
                    // depends on the freshly applied config.
                    Constants.applyRtk(cloudConfig.getJson("gnssrtk", new JSONObject()));
                    Constants.applySoft(cloudConfig.getJson("gnsssoft", new JSONObject()));
                    Constants.applyDrift(cloudConfig.getJson("gnssdrift", new JSONObject()));
                    Constants.apply3dma(cloudConfig.getJson("gnss3dma", new JSONObject()));
                    if (DeviceInfo.level == 8) {
                        Logger2.logDebug("gnssalgo", "GnssAlgoConfig.s3dmaEnable:" + Constants.s3dmaEnable);
                    }
                    // The detector is created only when the cloud config enables it.
                    if (Constants.s3dmaEnable) {
                        ((RtkAlgoManager) this.payload).statusMonitor = new Detector3Dma(callback);
                    }
                } catch (Exception ignored) {
                }
                ((RtkAlgoManager) this.payload).active = true;
                return;
            }

        }
    }

    @Override
    public void onMethodCall(k6.m_2 call, o_2 result) {
        U_2 bridge = (U_2) this.payload;
        // With no handler attached, no result of any kind is sent back for the call.
        if ((j6.h_2) bridge.b != null) {
            ByteBuffer byteBuffer;
            String method = call.a;
            Object arguments = call.b;
            switch (method) {
                case "create":
                    Map args = (Map) arguments;
                    boolean hybrid = args.containsKey("hybrid") && ((Boolean) args.get("hybrid")).booleanValue();
                    if (args.containsKey("params")) {
                        byteBuffer = ByteBuffer.wrap((byte[]) args.get("params"));
                    } else {
                        byteBuffer = null;
                    }
                    try {
                        // Hybrid creation ignores geometry and always uses mode 3. Only id,
                        // viewType and direction are read.
                        if (hybrid) {
                            j6.e_2 hybridRequest = new j6.e_2(
                                    ((Integer) args.get("id")).intValue(),
                                    (String) args.get("viewType"),
                                    0.0d,
                                    0.0d,
                                    0.0d,
                                    0.0d,
                                    ((Integer) args.get("direction")).intValue(),
                                    3,
                                    byteBuffer
                            );
                            ((j6.h_2) bridge.b).n(hybridRequest);
                            ((G4.d) result).a(null);
                            break;
                        }
                        // Mode 2 allows fallback and mode 1 does not. Top and left default to 0,
                        // but width and height must be present.
                        boolean hybridFallback = args.containsKey("hybridFallback")
                                && ((Boolean) args.get("hybridFallback")).booleanValue();
                        long viewId = ((j6.h_2) bridge.b).d(new j6.e_2(
                                ((Integer) args.get("id")).intValue(),
                                (String) args.get("viewType"),
                                (args.containsKey("top") ? ((Double) args.get("top")).doubleValue() : 0.0d),
                                (args.containsKey("left") ? ((Double) args.get("left")).doubleValue() : 0.0d),
                                ((Double) args.get("width")).doubleValue(),
                                ((Double) args.get("height")).doubleValue(),
                                ((Integer) args.get("direction")).intValue(),
                                (hybridFallback ? 2 : 1),
                                byteBuffer
                        ));
                        // -2 signals that the view fell back to hybrid composition
                        if (viewId == -2L) {
                            if (!hybridFallback) {
                                // A -2 reply is accepted only when fallback was requested.
                                throw new AssertionError("Platform view attempted to fall back to hybrid mode when not requested.");
                            }
                            ((G4.d) result).a(null);
                            break;
                        }
                        ((G4.d) result).a(Long.valueOf(viewId));
                        break;
                    } catch (IllegalStateException e) {
                        ((G4.d) result).c("error", Log.getStackTraceString(e), null);
                        break;
                    }
                case "resize":
                    args = (Map) arguments;
                    j6.g_2 resizeRequest = new j6.g_2(
                            ((Integer) args.get("id")).intValue(),
                            ((Double) args.get("width")).doubleValue(),
                            ((Double) args.get("height")).doubleValue()
                    );
                    try {
                        ((j6.h_2) bridge.b).r(resizeRequest, new I4.a_2((G4.d) result, 3));
                        break;
                    } catch (IllegalStateException e2) {
                        ((G4.d) result).c("error", Log.getStackTraceString(e2), null);
                    }
                    break;
                case "offset":
                    args = (Map) arguments;
                    try {
                        ((j6.h_2) bridge.b).e(
                                (Integer) args.get("id"),
                                (Double) args.get("top"),
                                (Double) args.get("left")
                        );
                        ((G4.d) result).a(null);
                        break;
                    } catch (IllegalStateException e3) {
                        ((G4.d) result).c("error", Log.getStackTraceString(e3), null);
                    }
                    break;
                case "clearFocus":
                    int focusedId = ((Integer) arguments).intValue();
                    try {
                        ((j6.h_2) bridge.b).j(focusedId);
                        ((G4.d) result).a(null);
                        break;
                    } catch (IllegalStateException e4) {
                        ((G4.d) result).c("error", Log.getStackTraceString(e4), null);
                    }
                    break;
                case "dispose":
                    args = (Map) arguments;
                    int disposedId = ((Integer) args.get("id")).intValue();
                    try {
                        ((j6.h_2) bridge.b).o(disposedId);
                        ((G4.d) result).a(null);
                        break;
                    } catch (IllegalStateException e5) {
                        ((G4.d) result).c("error", Log.getStackTraceString(e5), null);
                    }
                    break;
                case "touch":
                    // Touch arguments come as a 16-element list in fixed order. Indices 9 and 10
                    // are narrowed from double to float, and index 15 is read as a long.
                    List args2 = (List) arguments;
                    j6.f_2 touch = new j6.f_2(
                            ((Integer) args2.get(0)).intValue(),
                            ((Number) args2.get(1)),
                            ((Number) args2.get(2)),
                            ((Integer) args2.get(3)).intValue(),
                            ((Integer) args2.get(4)).intValue(),
                            args2.get(5),
                            args2.get(6),
                            ((Integer) args2.get(7)).intValue(),
                            ((Integer) args2.get(8)).intValue(),
                            (float) ((Double) args2.get(9)).doubleValue(),
                            (float) ((Double) args2.get(10)).doubleValue(),
                            ((Integer) args2.get(11)).intValue(),
                            ((Integer) args2.get(12)).intValue(),
                            ((Integer) args2.get(13)).intValue(),
                            ((Integer) args2.get(14)).intValue(),
                            ((Number) args2.get(15)).longValue()
                    );
                    try {
                        ((j6.h_2) bridge.b).p(touch);
                        ((G4.d) result).a(null);
                        break;
                    } catch (IllegalStateException e6) {
                        ((G4.d) result).c("error", Log.getStackTraceString(e6), null);
                    }
                    break;
                case "setDirection":
                    args = (Map) arguments;
                    int viewId = ((Integer) args.get("id")).intValue();
                    int direction = ((Integer) args.get("direction")).intValue();
                    try {
                        ((j6.h_2) bridge.b).f(viewId, direction);
                        ((G4.d) result).a(null);
                        break;
                    } catch (IllegalStateException e7) {
                        ((G4.d) result).c("error", Log.getStackTraceString(e7), null);
                    }
                    break;
                case "synchronizeToNativeViewHierarchy":
                    boolean yes = ((Boolean) arguments).booleanValue();
                    try {
                        ((j6.h_2) bridge.b).a(yes);
                        ((G4.d) result).a(null);
                        break;
                    } catch (IllegalStateException e8) {
                        ((G4.d) result).c("error", Log.getStackTraceString(e8), null);
                        break;
                    }
                default:
                    ((G4.d) result).b();
                    return;
            }
        }
    }

    @Override
    public void onRequestResult(Object typingState, int sendResult, int msgTypeResult, int vmds) {
        NetworkLocationContext context = (NetworkLocationContext) this.payload;
        // Any sendResult other than 1 is ignored entirely.
        if (sendResult == 1) {
            ResultObserver observer = context.observer;
            if (observer != null) {
                observer.notifyResult(context.lastResult);
            }
            context.onResponse(context.request, msgTypeResult == 0);
            StatTracker.instance.record("npi");
            boolean fromBackup = vmds == 1;
            context.fromBackup = fromBackup;
            // The observer, the response hook and the "npi" counter run on every reply, but
            // dispatch happens at most once per context.
            if (context.handled) {
                Logger2.logInfo("nlcontext", "req failed as on request");
                return;
            }
            context.handled = true;
            if (msgTypeResult == 1) {
                // A type-1 reply without a location retries once if allowed, and then dispatches
                // as well.
                if (!context.hasLocation() && context.retryAllowed) {
                    context.retry();
                    context.dispatch();
                    return;
                }
                context.dispatch();
            } else if (msgTypeResult == 0) {
                // Only a type-0 reply reports failure. Other types are marked handled with no
                // dispatch.
                context.reportFailure(false);
            }
        }
    }

    @Override
    public Object getCipher(String bundle) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return ((CipherFactory) this.payload).createCipher(bundle, null);
    }

    @Override
    public void onResult(HttpResponse result, EditorSession request) {
        Logger2.logInfo("ModelLoader", new StringBuilder("model download response:")
                .append(result == null ? "no res" : (Object) Integer.valueOf(result.code)).toString());
        if (result != null) {
            byte[] body = (byte[]) result.body;
            if (body != null && result.code == 200) {
                try {
                    ModelInfo modelInfo = (ModelInfo) T0_2.b(ModelInfo.DEFAULT_INSTANCE, body);
                    Logger2.logWarn("ModelLoader", "model info error\uff1a0,");
                } catch (Throwable cfg) {
                    Logger2.logThrowable("ModelLoader", cfg);
                }
            }
        }
        ((IodPreloader) ((CallbackRunnable) this.payload).target).loading = false;
    }

    // Digits plus '#' and '*'
    public static boolean isDtmfChar(int ch) {
        // For example, '5' and '#' return true, while 'A' and '+' return false.
        if ('0' <= ch && '9' >= ch) {
            return true;
        }
        switch (ch) {
            case '#':
                return true;
            case '*':
                return true;
            default:
                return false;
        }
    }
}
