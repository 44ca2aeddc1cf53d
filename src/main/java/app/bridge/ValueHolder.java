/*
 * A single tagged object plays many unrelated callback roles, and the int kind decides how the
 * untyped payload is cast and which branch each callback takes. The roles are a JSON configuration
 * reader, a camera feature map, an alternating header name/value list, OAID result handling with a
 * persisted GUID fallback, database create and upgrade hooks, vertical RecyclerView bounds checks,
 * worker-looper setup for a collection manager or a GNSS algorithm manager, platform-view method
 * dispatch, network-location request results, cipher lookup and model-download results. A caller
 * builds the object with the constructor for its role and then passes it wherever the matching
 * interface is expected. Each callback casts payload without checking, so calling a callback whose
 * payload type does not match the kind fails with a ClassCastException. Beyond payload, several
 * methods read or write static singletons such as OaidManager, OaidSource, CloudConfigStore,
 * Constants and AppContext.workers.
 */
package app.bridge;

import app.codes.Codes;

import app.location.core.PluginBridge;
import platformviews.PlatformViewsChannel;

import io.flutter.plugin.common.BasicMessageChannel;

import androidx.recyclerview.widget.ViewBoundsCheck;
import androidx.recyclerview.widget.RecyclerView;
import app.camera.AutoFocusFeature;
import app.camera.CaptureFeature;

import app.core2.EventMessenger;
import app.camera.ExposureLockFeature;
import app.camera.ExposureOffsetFeature;
import app.camera.ExposurePointFeature;
import app.camera.FlashFeature;
import app.camera.FocusPointFeature;
import app.camera.FpsRangeFeature;
import app.camera.NoiseReductionFeature;
import app.camera.ResolutionFeature;
import app.camera.ZoomLevelFeature;
import app.device.CameraOrientation;
import callbacks.ResizeResult;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.systemchannels.SensitiveContentHandler;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.JSONMessageCodec;
import io.flutter.plugin.common.JSONMethodCodec;
import platformviews.CreateRequest;
import platformviews.ResizeRequest;
import platformviews.TouchEvent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.CamcorderProfile;
import android.media.EncoderProfiles;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;

import app.context.AppContext;
import app.threading.WorkerFactory;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.platform.message.BasicPushStatus;
import com.meizu.cloud.pushsdk.platform.message.StatusSerializer;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.huawei.agconnect.config.impl.Reader;

import cloud.CloudConfigStore;

import app.core2.DeviceIdProvider;
import app.core2.HotAreaManager;

import com.google.crypto.tink.subtle.EngineWrapper;
import crypto.CipherSource;

import database.DatabaseCallback;

import device.DeviceInfo;

import app.estimate.CallbackRunnable;
import app.estimate.EditorSession;

import filecache.CacheResultCallback;
import filecache.HttpResponse;

import util.FileUtils;

import gnss.Detector3Dma;
import gnss.RtkAlgoManager;

import config.Constants;
import listener.MeasurementListener;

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
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import io.flutter.plugin.common.MethodCall;

import io.flutter.plugin.common.MethodChannel;

import locate.NetworkLocationContext;

import logging.Logger2;

import looper.LooperPreparedListener;

import app.location.core.CollectionHolder;
import model.ModelInfo;

import okhttp3.Headers;

import oaid.OaidCallback;
import oaid.OaidException;
import oaid.OaidSource;

import observe.ResultObserver;

import app.offline2.OfflineLocationDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import location.iod.IodPreloader;

import app.cache.CacheWriter;

import request.RequestCallback;

import app.location.SensorToggleTask;
import sensor.SensorBuffer;

import stats.StatTracker;

import storage.LocalStore;

import app.lock.CollectionLock;

import tracking.MeasurementTracker;

import app.sdk.SdkManager;

import app.location2.PrefUtils;

import collection.CollectionCallback;

/**
 * One class implements every callback interface, and a method that needs a specific role branches
 * on kind or simply casts payload to the type that role uses.
 */
public final class ValueHolder
        implements StatusSerializer,
        Reader,
        OaidCallback,
        CacheResultCallback,
        ViewBoundsCheck.Callback,
        RequestCallback,
        LooperPreparedListener,
        CipherSource,
        MethodChannel.MethodCallHandler,
        DatabaseCallback {

    /**
     * Known values from the constructors and branches are 0, 2, 6, 7, 9, 15, 17, 19, 20 and 21.
     * Most of the interface methods below, but not all, either switch on this value or test it
     * against one of them.
     */
    public final int kind;
    /**
     * The type depends on kind, for example a JSONObject for 21, a HashMap of camera features for
     * 20, an ArrayList of strings for 19, or an OfflineLocationDatabase for 9. It is public and
     * mutable, so callers can replace it after construction.
     */
    public Object payload;

    /**
     * Stores the given payload unchanged. The caller must pair the kind with a payload of the type
     * the callbacks it will use cast to.
     */
    public ValueHolder(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Builds a tag of the form type@text, where the bytes are decoded with the platform default
     * charset. Type 3 with the bytes of "ab" gives "3@ab", and a null or empty array gives
     * "3@null".
     */
    public static String describeBytes(int type, byte[] data) {
        String text = "null";
        if (data != null && data.length > 0) {
            try {
                text = new String(data);
            } catch (Exception ignored) {
                text = "null";
            }
        }
        return type + "@" + text;
    }

    /**
     * Copies value into target under key, and does nothing if any argument is null. A JSONObject
     * value is merged key by key into the object target already holds under key, instead of
     * replacing that object.
     */
    public static void putJsonValue(String key, Object value, JSONObject target) throws JSONException {
        if (key == null || value == null || target == null) {
            return;
        }
        if (value instanceof JSONObject) {
            JSONObject nested = (JSONObject) value;
            Iterator<String> keys = nested.keys();
            while (keys.hasNext()) {
                String nestedKey = keys.next();
                // Recursion requires target to already hold a JSONObject under key, otherwise
                // getJSONObject throws JSONException. For example, merging {"client":{"x":1}} into
                // a config whose "client" is {"y":2} yields {"y":2,"x":1}.
                putJsonValue(nestedKey, nested.get(nestedKey), target.getJSONObject(key));
            }
            return;
        }
        target.put(key, value);
    }

    /**
     * Gives each kind an empty starting payload: 6 gets the shared CollectionLock.DEFAULT, 19 gets
     * a list for header pairs, and 20 gets a map for camera features.
     */
    public ValueHolder(int kind) {
        this.kind = kind;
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
            // Every other kind gets a counter starting at zero.
            default:
                this.payload = new AtomicInteger(0);
                break;
        }
    }

    /**
     * Kind 21 loads a configuration JSON from the stream, then folds in the fields of the appInfos
     * entry whose package_name equals packageName, in a way that depends on configuration_version.
     */
    public ValueHolder(InputStream in, String packageName) {
        this.kind = 21;
        JSONObject configJson = null;
        if (in != null) {
            String errorMsg = "JSONException when reading the 'Config' from InputStream.";
            try {
                // An IOException replaces the log message, while a JSONException keeps the default
                // one. Either way configJson stays null and the error is logged just below.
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
        // A null stream, or one that failed to parse, leaves an empty config, so later lookups
        // return their defaults instead of throwing.
        if (configJson == null) {
            configJson = new JSONObject();
        }
        // Assigned before the version lookup below, because getString reads this.payload.
        this.payload = configJson;
        try {
            // A config without an appInfos array throws here, and the catch at the end logs it and
            // leaves the config as read.
            JSONArray appInfos = configJson.getJSONArray("appInfos");
            JSONObject matchedApp = null;
            for (int i = 0; i < appInfos.length(); i++) {
                JSONObject app = appInfos.getJSONObject(i);
                // An entry that lacks package_name throws JSONException and ends the whole scan.
                // If no entry matches, the config is left unmerged.
                if (app.getString("package_name").equals(packageName)) {
                    matchedApp = app;
                    break;
                }
            }
            if (matchedApp == null) {
                return;
            }
            // Reads the top-level configuration_version as text, defaulting to an empty string,
            // which fails to parse and leaves the version at 0.0.
            String version = getString("/configuration_version", "");
            BigDecimal versionNumber = new BigDecimal("0.0");
            try {
                // The text is parsed as a double and then converted, so "3" becomes 3.0 and "2.50"
                // becomes 2.5.
                versionNumber = BigDecimal.valueOf(Double.parseDouble(version));
            } catch (NumberFormatException e) {
                Log.d("InputStreamReader", "configuration_version to double error");
            }
            // compareTo ignores scale, so any text that parses to the value 2 counts. Version 2
            // copies only app_id into the existing "client" object, which must already exist or
            // the catch below fires.
            if (versionNumber.compareTo(new BigDecimal("2.0")) == 0) {
                configJson.getJSONObject("client").put("app_id", matchedApp.getString("app_id"));
                return;
            }
            // Version 3.0 and above merges every key of the matched entry except package_name into
            // the root. Versions such as 1.0 or 2.5 leave the config unchanged.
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
            Log.d("InputStreamReader", "JSONException when reading the 'appInfos' from InputStream.");
        }
    }

    /**
     * Kind 7 keeps the provider as payload and passes this object to a new CallbackRunnable with
     * code 20. This constructor keeps no reference to that runnable.
     */
    public ValueHolder(DeviceIdProvider provider) {
        this.kind = 7;
        this.payload = provider;
        new CallbackRunnable(20, this);
    }

    /**
     * Kind 15 opens the "flutter/keyevent" message channel with the JSON codec and no handler, and
     * the channel object becomes the payload.
     */
    public ValueHolder(BinaryMessenger messenger) {
        this.kind = 15;
        this.payload = new BasicMessageChannel<>(messenger, "flutter/keyevent", JSONMessageCodec.INSTANCE, null);
    }

    /**
     * Kind 17 registers a SensitiveContentHandler that wraps this object on the
     * "flutter/sensitivecontent" method channel. Payload stays null here.
     */
    public ValueHolder(DartExecutor messenger) {
        this.kind = 17;
        SensitiveContentHandler handler = new SensitiveContentHandler(this);
        new MethodChannel(messenger, "flutter/sensitivecontent", JSONMethodCodec.INSTANCE).setMethodCallHandler(handler);
    }

    @Override
    public String getString(String path, String defaultValue) {
        // Resolves a slash-separated path through nested objects in the config, starting from the
        // root. A path that ends in "/" returns the default.
        if (path.endsWith("/")) {
            return defaultValue;
        }
        // A leading "/" makes components[0] empty, so the walk starts at index 1. "/client/app_id"
        // splits into ["", "client", "app_id"], steps into client and returns app_id, while
        // "client" with no slash never enters the loop and returns the default.
        String[] components = path.split("/");
        try {
            JSONObject current = (JSONObject) this.payload;
            for (int i = 1; i < components.length; i++) {
                if (i == components.length - 1) {
                    // The leaf value is converted with toString, so numbers and nested objects
                    // come back as text. A missing key or a non-object step throws, is logged and
                    // returns the default.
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

    /**
     * Fills a kind-20 map with one feature object per camera setting, keyed by the names the
     * getters below look up. Resolution sizes are derived from the camera id in bridge.delegate,
     * using liveCamera as the first quality level.
     */
    public static ValueHolder buildCameraSettings(Object source, PluginBridge bridge, Activity activity, EventMessenger deviceInfo, int liveCamera) {
        ValueHolder csb = new ValueHolder(20);
        ((HashMap) csb.payload).put("AUTO_FOCUS", new AutoFocusFeature(bridge, false));
        ExposureLockFeature exposureLocksCamProps = new ExposureLockFeature(bridge);
        exposureLocksCamProps.b = 1;
        ((HashMap) csb.payload).put("EXPOSURE_LOCK", exposureLocksCamProps);
        ExposureOffsetFeature exposureOffsetCamProps = new ExposureOffsetFeature(bridge);
        exposureOffsetCamProps.b = 0.0;
        ((HashMap) csb.payload).put("EXPOSURE_OFFSET", exposureOffsetCamProps);
        CameraOrientation cameraOrientation = new CameraOrientation(bridge, activity, deviceInfo);
        ((HashMap) csb.payload).put("SENSOR_ORIENTATION", cameraOrientation);
        ((HashMap) csb.payload).put("EXPOSURE_POINT", new ExposurePointFeature(bridge, cameraOrientation));
        FlashFeature flashCamProps = new FlashFeature(bridge);
        flashCamProps.b = 2;
        ((HashMap) csb.payload).put("FLASH", flashCamProps);
        ((HashMap) csb.payload).put("FOCUS_POINT", new FocusPointFeature(bridge, cameraOrientation));
        ((HashMap) csb.payload).put("FPS_RANGE", new FpsRangeFeature(bridge));
        NoiseReductionFeature noiseReductionCamProps = new NoiseReductionFeature(bridge);
        ((HashMap) csb.payload).put("NOISE_REDUCTION", noiseReductionCamProps);
        // The camera name must be a base-10 integer. Otherwise the resolution feature is stored
        // with f = -1 and no sizes.
        String cameraName = (String) bridge.delegate;
        ResolutionFeature resolutionFeature = new ResolutionFeature(bridge);
        try {
            int cameraId = Integer.parseInt(cameraName, 10);
            resolutionFeature.f = cameraId;
            // A negative id is kept in f but skips every size lookup.
            if (cameraId >= 0) {
                // Prefer EncoderProfiles on API 31+, otherwise fall back to CamcorderProfile
                boolean captureSizeSet = false;
                // On API 31 and above, field b comes from the first video profile of the
                // EncoderProfiles lookup, and the CamcorderProfile field d is cleared.
                if (Build.VERSION.SDK_INT >= 31) {
                    resolutionFeature.d = null;
                    resolutionFeature.e = ResolutionFeature.b(cameraId, liveCamera);
                    EncoderProfiles.VideoProfile videoProfile =
                            (EncoderProfiles.VideoProfile) resolutionFeature.e.getVideoProfiles().get(0);
                    if (videoProfile != null) {
                        resolutionFeature.b = new Size(videoProfile.getWidth(), videoProfile.getHeight());
                        captureSizeSet = true;
                    }
                }
                // Used below API 31, or when the first encoder video profile is null. It clears e
                // and takes b from the frame size of the CamcorderProfile lookup.
                if (!captureSizeSet) {
                    resolutionFeature.e = null;
                    resolutionFeature.d = ResolutionFeature.c(resolutionFeature.f, liveCamera);
                    resolutionFeature.b = new Size(resolutionFeature.d.videoFrameWidth, resolutionFeature.d.videoFrameHeight);
                }
                int cameraQuality = liveCamera;
                // When Codes.ordinal reports more than 2 for liveCamera, quality 3 is used for the
                // second size instead.
                if (Codes.ordinal(cameraQuality) > 2) {
                    cameraQuality = 3;
                }
                // Field c is filled the same way as b, from the encoder profile on API 31 and
                // above with a camcorder fallback, but at the capped quality.
                if (Build.VERSION.SDK_INT >= 31) {
                    EncoderProfiles.VideoProfile videoProfile2 =
                            (EncoderProfiles.VideoProfile) ResolutionFeature.b(resolutionFeature.f, cameraQuality).getVideoProfiles().get(0);
                    if (videoProfile2 != null) {
                        resolutionFeature.c = new Size(videoProfile2.getWidth(), videoProfile2.getHeight());
                    } else {
                        CamcorderProfile mCamcorderProfile = ResolutionFeature.c(resolutionFeature.f, cameraQuality);
                        resolutionFeature.c = new Size(mCamcorderProfile.videoFrameWidth, mCamcorderProfile.videoFrameHeight);
                    }
                } else {
                    CamcorderProfile videoCamcorderProfile = ResolutionFeature.c(resolutionFeature.f, cameraQuality);
                    resolutionFeature.c = new Size(videoCamcorderProfile.videoFrameWidth, videoCamcorderProfile.videoFrameHeight);
                }
            }
        } catch (NumberFormatException e) {
            // Reached only when the camera name is not numeric. The feature is still stored below
            // so that getResolution keeps working.
            resolutionFeature.f = -1;
        }
        ((HashMap) csb.payload).put("RESOLUTION", resolutionFeature);
        ((HashMap) csb.payload).put("ZOOM_LEVEL", new ZoomLevelFeature(bridge));
        return csb;
    }

    /**
     * Each getter expects the kind-20 map built by buildCameraSettings. A missing key throws
     * NullPointerException from requireNonNull, and a different payload type throws
     * ClassCastException.
     */
    public ResolutionFeature getResolution() {
        CaptureFeature feature = (CaptureFeature) ((HashMap) this.payload).get("RESOLUTION");
        Objects.requireNonNull(feature);
        return (ResolutionFeature) feature;
    }

    public ExposureOffsetFeature getExposureOffset() {
        CaptureFeature feature = (CaptureFeature) ((HashMap) this.payload).get("EXPOSURE_OFFSET");
        Objects.requireNonNull(feature);
        return (ExposureOffsetFeature) feature;
    }

    public FocusPointFeature getFocusPoint() {
        CaptureFeature feature = (CaptureFeature) ((HashMap) this.payload).get("FOCUS_POINT");
        Objects.requireNonNull(feature);
        return (FocusPointFeature) feature;
    }

    public ExposurePointFeature getExposurePoint() {
        CaptureFeature feature = (CaptureFeature) ((HashMap) this.payload).get("EXPOSURE_POINT");
        Objects.requireNonNull(feature);
        return (ExposurePointFeature) feature;
    }

    public CameraOrientation getSensorOrientation() {
        CaptureFeature feature = (CaptureFeature) ((HashMap) this.payload).get("SENSOR_ORIENTATION");
        Objects.requireNonNull(feature);
        return (CameraOrientation) feature;
    }

    public ZoomLevelFeature getZoomLevel() {
        CaptureFeature feature = (CaptureFeature) ((HashMap) this.payload).get("ZOOM_LEVEL");
        Objects.requireNonNull(feature);
        return (ZoomLevelFeature) feature;
    }

    /**
     * Treats the kind-19 list as alternating name and value entries and builds okhttp Headers with
     * lenient validation.
     */
    public Headers getNameList() {
        String[] namesAndValues = (String[]) ((ArrayList) this.payload).toArray(new String[0]);
        Headers.Builder headers = new Headers.Builder();
        // A trailing unpaired name is dropped, so ["A","1","B"] yields the single header A: 1.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            headers.addLenient$okhttp(namesAndValues[i], namesAndValues[i + 1]);
        }
        return headers.build();
    }

    /**
     * Removes every pair whose name matches case-insensitively, checking only even positions as
     * names. A null name throws NullPointerException.
     */
    public void removeEntry(String name) {
        List entries = (ArrayList) this.payload;
        int i = 0;
        while (i < entries.size()) {
            if (name.equalsIgnoreCase((String) entries.get(i))) {
                entries.remove(i);
                entries.remove(i);
                // Together with the += 2 below, i stays put, so the pair that slid into position i
                // is checked next. Removing "a" from ["a","1","A","2","b","3"] leaves ["b","3"].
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
        // Only kind 2 uses the push callback path. Every other kind stores a non-empty OAID in
        // OaidSource.current and routes an empty one to onOaidError, which then casts payload to
        // Application.
        if (i != 2) {
            if (TextUtils.isEmpty(oaid)) {
                onOaidError(new OaidException("OAID is empty"));
            } else {
                OaidSource.current.value = oaid;
            }
        } else {
            // The normalized OAID is kept in OaidManager's static field and is also handed to the
            // waiting callback.
            OaidManager oaidManager = OaidManager.INSTANCE;
            String value = OaidManager.oaid = OaidManager.normalizeOaid(oaid);
            ((PushProbeCallback) this.payload).invoke(value);
        }
    }

    @Override
    public String a() {
        // Serializes the payload, which must be an UnRegisterStatus, as JSON. The shared status
        // fields come from putBasic, and is_unregister_success is added to them.
        UnRegisterStatus status = (UnRegisterStatus) this.payload;
        DebugLogger.i("StatusSerialize", "register status serialize unregisterStatusToString start, UnRegisterStatus=" + status);
        try {
            JSONObject jsonObject = StatusSerializer.putBasic(new JSONObject(), status);
            jsonObject.put("is_unregister_success", status.isUnRegisterSuccess());
            String serializeStr = jsonObject.toString();
            DebugLogger.i("StatusSerialize", "register status serialize unregisterStatusToString success, statusText=" + serializeStr);
            return serializeStr;
        } catch (JSONException e) {
            DebugLogger.e("StatusSerialize", "register status serialize unregisterStatusToString error, " + e.getMessage());
            e.printStackTrace();
            // Callers get null instead of an exception when serialization fails.
            return null;
        }
    }

    @Override
    public String b() {
        // b and c return fixed key names, and d returns the same status object that a serializes.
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
        // For kind 9, an upgrade drops the "cache" table and recreates the tables, so any cached
        // rows are lost. Every other kind casts payload to LocalStore and resets it.
        switch (this.kind) {
            case 9: {
                OfflineLocationDatabase database = (OfflineLocationDatabase) this.payload;
                database.locationDb.dropTable("cache");
                database.createTables();
                return;
            }
            default:
                ((LocalStore) this.payload).reset();
                return;
        }
    }

    @Override
    public int getParentEnd() {
        // Bounds here are vertical: the parent ends at its height minus bottom padding, so a
        // height of 1000 with padding 20 gives 980.
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.payload;
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    @Override
    public String toString() {
        int i = this.kind;
        // Only kind 21 overrides toString. It prints the hash of the config's JSON text, so the
        // config content itself does not appear in logs.
        return i != 21 ?
                super.toString() :
                "InputStreamReader{config=" + ((JSONObject) this.payload).toString().hashCode() + "}";
    }

    @Override
    public int getChildStart(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Top edge less the top decor inset and the top margin: top 100, a.top 8 and margin 4 give
        // 88.
        return view.getTop() - ((RecyclerView.LayoutParams) view.getLayoutParams()).mDecorInsets.top - layoutParams.topMargin;
    }

    @Override
    public View getChildAt(int i) {
        // Child lookup is delegated to the LayoutManager held in payload, the same one used for
        // the parent bounds.
        return ((RecyclerView.LayoutManager) this.payload).getChildAt(i);
    }

    @Override
    public int getParentStart() {
        // Pairs with getParentEnd: the usable area starts below the top padding.
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.payload;
        return layoutManager.getPaddingTop();
    }

    @Override
    public int getChildEnd(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Bottom edge plus the bottom decor inset and the bottom margin: bottom 200, a.bottom 8 and
        // margin 4 give 212.
        return view.getBottom() + ((RecyclerView.LayoutParams) view.getLayoutParams()).mDecorInsets.bottom + layoutParams.bottomMargin;
    }

    @Override
    public void onOaidError(Exception e) {
        int i = this.kind;
        // Every kind except 2 ignores the exception and makes sure a GUID is persisted when
        // ANDROID_ID is unusable. Nothing is returned, because the GUID is only stored for later
        // use.
        if (i != 2) {
            // Without a usable ANDROID_ID, make sure a persisted GUID exists
            Context application = (Application) this.payload;
            String androidId = Settings.Secure.getString(application.getContentResolver(), "android_id");
            // A null ANDROID_ID, or one equal to this fixed value, is treated as missing. Any
            // other non-empty value skips all GUID work.
            if (androidId == null || "9774d56d682e549c".equals(androidId)) {
                androidId = "";
            }
            if (TextUtils.isEmpty(androidId)) {
                // The existing GUID is looked up first in the system setting GUID_uuid, then in
                // the first line of the GUID file, then in the GUID shared preferences. A value
                // found earlier is not copied into the later stores.
                String guid = Settings.System.getString(application.getContentResolver(), "GUID_uuid");
                if (TextUtils.isEmpty(guid)) {
                    File guidFile = DeviceIdProvider.getGuidFile(application);
                    if (guidFile == null) {
                        guid = "";
                    } else {
                        try {
                            BufferedReader reader = new BufferedReader(new FileReader(guidFile));
                            // If reading fails, the reader is closed and the read error is
                            // rethrown with any close error suppressed. The outer catch then turns
                            // it into an empty GUID.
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
                            guid = "";
                        }
                    }
                }
                // Shared preferences are consulted only when both the system setting and the file
                // gave nothing.
                String storedGuid = TextUtils.isEmpty(guid) ?
                        application.getSharedPreferences("GUID", 0).getString("uuid", "") : guid;
                // Only when every store is empty is a random UUID created. It is written to
                // preferences first, then to the system setting if permitted, then to the file,
                // and failures in the last two are ignored.
                if (TextUtils.isEmpty(storedGuid)) {
                    String newGuid = UUID.randomUUID().toString();
                    application.getSharedPreferences("GUID", 0).edit().putString("uuid", newGuid).apply();
                    // Writing to Settings.System requires the write-settings permission, so the
                    // setting is skipped when canWrite is false.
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
            // Kind 2 logs the failure and completes the waiting callback with null, so the caller
            // is not left without an answer.
            Log.w("OaidManager", "OAID fetch failed.", e);
            ((PushProbeCallback) this.payload).invoke(null);
        }
    }

    @Override
    public void onCreate() {
        // Kind 9 creates the offline-location tables on first open. Every other kind resets its
        // LocalStore, the same action onUpgrade takes for those kinds.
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
        // Runs once the worker looper is ready. Kind 0 wires up a CollectionManager, and every
        // other kind wires up an RtkAlgoManager. Both keep the callback and create a worker
        // handler from AppContext.workers.
        switch (this.kind) {

            case 0: {
                try {
                    CollectionManager collectionManager = (CollectionManager) this.payload;
                    collectionManager.handler = callback;
                    // The uploader is created only the first time, so a repeated call reuses it,
                    // but it is restarted on every call.
                    if (collectionManager.uploader == null) {
                        CollectionHolder settings = collectionManager.settings;
                        collectionManager.uploader = new SdkManager(callback, settings);
                    }
                    ((CollectionManager) this.payload).uploader.startUpload();
                    boolean started;
                    // Creating the session handler and consuming the paused flag happen together
                    // under the manager's lock. A pause recorded before the session existed is
                    // cleared and replayed as dispatch(1) on the new session.
                    synchronized (((CollectionManager) this.payload).lock) {
                        CollectionManager session = (CollectionManager) this.payload;
                        WorkerFactory sessionUploader = AppContext.workers;
                        CollectionManager owner = (CollectionManager) this.payload;
                        session.session = sessionUploader.createHandler(owner.handler, new ByteBlob(0, owner));
                        CollectionManager current = (CollectionManager) this.payload;
                        boolean paused = current.paused;
                        started = false;
                        if (paused) {
                            current.paused = false;
                            current.session.dispatch(1);
                        }
                    }
                    // Applied before FpsConfig.hotAreaEnabled is read in the next statement.
                    CollectionManager.applyHotAreaConfig((CollectionManager) this.payload);
                    if (FpsConfig.hotAreaEnabled) {
                        CollectionManager settings = (CollectionManager) this.payload;
                        CollectionCallback callback2 = settings.handler;
                        HotAreaManager sessionManager = new HotAreaManager();
                        try {
                            String hotAreaPath = FileUtils.filesDir + "/hot_area";
                            int maxTimeoutRetryCount = FpsConfig.modelTimeout;
                            sessionManager.gridLoader = new CityGridCacheLoader(hotAreaPath, maxTimeoutRetryCount, callback2);
                        } catch (Throwable hotAreaError) {
                            Logger2.logThrowable("HotAreaManager", hotAreaError);
                        }
                        // The manager is assigned even if the loader failed to build. In that
                        // case its gridLoader stays unset.
                        settings.hotArea = sessionManager;
                    }
                    // A stored sp_silent_switch of true suppresses the scheduler. A failed read
                    // leaves started false, so the scheduler starts.
                    try {
                        started = CacheWriter.getInstance().getBoolean("sp_silent_switch", false);
                    } catch (Exception ignored) {
                    }
                    if (!started) {
                        ((CollectionManager) this.payload).startScheduler();
                    }
                } catch (Throwable collectionManagerError) {
                    // Any failure in this setup, including one in the scheduler start, is logged
                    // and not rethrown, so the looper thread continues.
                    Logger2.logThrowable("CollectionManager", collectionManagerError);
                }
                return;

            }
            default: {
                // Product type 8 enables the extra debug logging in this branch.
                if (DeviceInfo.productType == 8) {
                    Logger2.logDebug("gnssalgo", "onAmapLooperPrepared, isRemoteProcess:true, localCloud:" + CloudConfigStore.instance.toString());
                }
                RtkAlgoManager rtkManager = (RtkAlgoManager) this.payload;
                rtkManager.gnssConfig = callback;
                WorkerFactory rtkUploader = AppContext.workers;
                RtkAlgoManager owner = (RtkAlgoManager) this.payload;
                // The engine handler runs on the prepared looper, and its work is a
                // DeviceIdProvider with code 26 bound to this manager.
                rtkManager.rtkEngine = rtkUploader.createHandler(callback, new DeviceIdProvider(26, owner));
                RtkAlgoManager target = (RtkAlgoManager) this.payload;
                MeasurementTracker tracker = new MeasurementTracker();
                tracker.count = 0;
                tracker.listener = new MeasurementListener(tracker);
                tracker.callback = callback;
                target.initState = tracker;
                // Every call builds a fresh sensor buffer with an empty sample list, a read-write
                // lock and two toggle tasks with codes 0 and 2, replacing any buffer set before.
                SensorBuffer sampleBuffer = new SensorBuffer();
                sampleBuffer.running = false;
                sampleBuffer.paused = false;
                sampleBuffer.samples = new ArrayList<>();
                sampleBuffer.lock = new ReentrantReadWriteLock();
                sampleBuffer.readTask = new SensorToggleTask(sampleBuffer, 0);
                sampleBuffer.writeTask = new SensorToggleTask(sampleBuffer, 2);
                target.sensorBuffer = sampleBuffer;
                // Four cloud config sections are applied, each defaulting to an empty object when
                // absent. Any exception is swallowed, and loaded is still set to true afterwards.
                try {
                    CloudConfigStore cloudConfig = CloudConfigStore.instance;
                    Constants.applyRtk(cloudConfig.getJson("gnssrtk", new JSONObject()));
                    Constants.applySoft(cloudConfig.getJson("gnsssoft", new JSONObject()));
                    Constants.applyDrift(cloudConfig.getJson("gnssdrift", new JSONObject()));
                    Constants.apply3dma(cloudConfig.getJson("gnss3dma", new JSONObject()));
                    if (DeviceInfo.productType == 8) {
                        Logger2.logDebug("gnssalgo", "GnssAlgoConfig.s3dmaEnable:" + Constants.s3dmaEnable);
                    }
                    // The 3D detector is created only when the applied gnss3dma config enables it.
                    // Otherwise statusMonitor keeps its previous value.
                    if (Constants.s3dmaEnable) {
                        ((RtkAlgoManager) this.payload).statusMonitor = new Detector3Dma(callback);
                    }
                } catch (Exception ignored) {
                }
                ((RtkAlgoManager) this.payload).loaded = true;
                return;
            }

        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Decodes platform-view requests for the PlatformViewsChannel held in payload and forwards
        // them to its handler.
        PlatformViewsChannel bridge = (PlatformViewsChannel) this.payload;
        // While the handler is null the call gets no reply at all, not even notImplemented.
        if (bridge.handler != null) {
            ByteBuffer byteBuffer;
            String method = call.method;
            Object arguments = call.arguments;
            switch (method) {
                case "create":
                    Map args = (Map) arguments;
                    // Missing optional keys default to false. Required keys such as id, viewType
                    // and direction are unboxed directly, so a missing one throws
                    // NullPointerException, which the catch blocks below do not handle.
                    boolean hybrid = args.containsKey("hybrid") && ((Boolean) args.get("hybrid")).booleanValue();
                    if (args.containsKey("params")) {
                        // ByteBuffer.wrap shares the incoming byte array and does not copy it.
                        byteBuffer = ByteBuffer.wrap((byte[]) args.get("params"));
                    } else {
                        byteBuffer = null;
                    }
                    try {
                        // Hybrid creation sends zero geometry with mode 3, and its reply is always
                        // success with no value.
                        if (hybrid) {
                            CreateRequest hybridRequest = new CreateRequest(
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
                            bridge.handler.createLayerView(hybridRequest);
                            result.success(null);
                            break;
                        }
                        boolean hybridFallback = args.containsKey("hybridFallback")
                                && ((Boolean) args.get("hybridFallback")).booleanValue();
                        // Top and left default to 0, while width and height are required. Mode 2
                        // is sent when a hybrid fallback was requested, and mode 1 otherwise.
                        long viewId = bridge.handler.createTextureView(new CreateRequest(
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
                            // A fallback the caller did not request throws AssertionError out of
                            // this method, outside the IllegalStateException catch.
                            if (!hybridFallback) {
                                throw new AssertionError("Platform view attempted to fall back to hybrid mode when not requested.");
                            }
                            result.success(null);
                            break;
                        }
                        result.success(Long.valueOf(viewId));
                        break;
                    } catch (IllegalStateException e) {
                        result.error("error", Log.getStackTraceString(e), null);
                        break;
                    }
                case "resize":
                    args = (Map) arguments;
                    ResizeRequest resizeRequest = new ResizeRequest(
                            ((Integer) args.get("id")).intValue(),
                            ((Double) args.get("width")).doubleValue(),
                            ((Double) args.get("height")).doubleValue()
                    );
                    try {
                        // The result is wrapped in a ResizeResult and handed to the handler, so
                        // this method sends no reply itself when the call succeeds.
                        bridge.handler.resize(resizeRequest, new ResizeResult(result));
                        break;
                    } catch (IllegalStateException e2) {
                        result.error("error", Log.getStackTraceString(e2), null);
                    }
                    break;
                case "offset":
                    args = (Map) arguments;
                    try {
                        // The boxed values are passed as they are, so a missing top or left
                        // arrives as null.
                        bridge.handler.offset(
                                (Integer) args.get("id"),
                                (Double) args.get("top"),
                                (Double) args.get("left")
                        );
                        result.success(null);
                        break;
                    } catch (IllegalStateException e3) {
                        result.error("error", Log.getStackTraceString(e3), null);
                    }
                    break;
                case "clearFocus":
                    // For clearFocus the argument is the bare view id and not a map.
                    int focusedId = ((Integer) arguments).intValue();
                    try {
                        bridge.handler.clearFocus(focusedId);
                        result.success(null);
                        break;
                    } catch (IllegalStateException e4) {
                        result.error("error", Log.getStackTraceString(e4), null);
                    }
                    break;
                case "dispose":
                    args = (Map) arguments;
                    int disposedId = ((Integer) args.get("id")).intValue();
                    try {
                        bridge.handler.dispose(disposedId);
                        result.success(null);
                        break;
                    } catch (IllegalStateException e5) {
                        result.error("error", Log.getStackTraceString(e5), null);
                    }
                    break;
                case "touch":
                    List args2 = (List) arguments;
                    // Touch data arrives as a positional list of 16 items. Items 5 and 6 are
                    // passed through untyped, items 9 and 10 are narrowed to float, and item 15 is
                    // read as a long.
                    TouchEvent touch = new TouchEvent(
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
                        bridge.handler.onTouch(touch);
                        result.success(null);
                        break;
                    } catch (IllegalStateException e6) {
                        result.error("error", Log.getStackTraceString(e6), null);
                    }
                    break;
                case "setDirection":
                    args = (Map) arguments;
                    int viewId = ((Integer) args.get("id")).intValue();
                    int direction = ((Integer) args.get("direction")).intValue();
                    try {
                        bridge.handler.setDirection(viewId, direction);
                        result.success(null);
                        break;
                    } catch (IllegalStateException e7) {
                        result.error("error", Log.getStackTraceString(e7), null);
                    }
                    break;
                case "synchronizeToNativeViewHierarchy":
                    // The argument is a bare Boolean, and a null would throw NullPointerException
                    // when unboxed.
                    boolean yes = ((Boolean) arguments).booleanValue();
                    try {
                        bridge.handler.setHierarchySync(yes);
                        result.success(null);
                        break;
                    } catch (IllegalStateException e8) {
                        result.error("error", Log.getStackTraceString(e8), null);
                        break;
                    }
                // Unknown method names are reported as not implemented, so the caller can tell
                // them apart from failures.
                default:
                    result.notImplemented();
                    return;
            }
        }
    }

    @Override
    public void onRequestResult(Object typingState, int sendResult, int msgTypeResult, int vmds) {
        // Handles the outcome of a network-location request for the context in payload. Anything
        // other than sendResult 1 is ignored.
        NetworkLocationContext context = (NetworkLocationContext) this.payload;
        if (sendResult == 1) {
            ResultObserver observer = context.observer;
            if (observer != null) {
                observer.notifyResult(context.lastResult);
            }
            // The observer, onResponse and the "npi" stat run on every qualifying result, even one
            // that arrives after the context was marked handled.
            context.onResponse(context.request, msgTypeResult == 0);
            StatTracker.instance.record("npi");
            boolean fromBackup = vmds == 1;
            context.fromBackup = fromBackup;
            // The handled flag makes the dispatch or failure step below run at most once per
            // context, as long as the flag stays set.
            if (context.handled) {
                Logger2.logInfo("nlcontext", "req failed as on request");
                return;
            }
            context.handled = true;
            if (msgTypeResult == 1) {
                // When msgTypeResult is 1 but no location is present yet and a retry is allowed,
                // the context retries and then dispatches. A msgTypeResult of 0 reports failure,
                // and other values only mark the context handled.
                if (!context.hasLocation() && context.retryAllowed) {
                    context.retry();
                    context.dispatch();
                    return;
                }
                context.dispatch();
            } else if (msgTypeResult == 0) {
                context.reportFailure(false);
            }
        }
    }

    @Override
    public Object getCipher(String bundle) throws GeneralSecurityException {
        // Delegates to the EngineWrapper in payload, passing null as the second argument.
        return ((EngineWrapper) this.payload).getInstance(bundle, null);
    }

    @Override
    public void onResult(HttpResponse result, EditorSession request) {
        // Logs the HTTP code, or "no res" when there is no response, then parses the body only for
        // a 200 response with a non-null body. Parse failures are logged.
        Logger2.logInfo("ModelLoader", new StringBuilder("model download response:")
                .append(result == null ? "no res" : (Object) Integer.valueOf(result.code)).toString());
        // Whatever happens in this branch, the preloader behind the CallbackRunnable in payload
        // has loading cleared afterwards, so a later load can start.
        if (result != null) {
            byte[] body = (byte[]) result.body;
            if (body != null && result.code == 200) {
                try {
                    ModelInfo modelInfo = ModelInfo.parseFrom(body);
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
        // The range check compares character codes, so the character '5' (code 53) passes while
        // the number 5 does not.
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
