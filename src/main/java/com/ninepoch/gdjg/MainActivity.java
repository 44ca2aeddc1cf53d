package com.ninepoch.gdjg;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import app.device2.LocationUpdateListener;
import app.device2.NativeMethodHandler;
import app.device2.UmengPlugin;
import app.location.TypedHolder;
import app.push.PushUtils;
import app.webview.ReplyHandler;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.umeng.commonsdk.UMConfigure;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import pigeon.HostBridge;
import pigeon.InstanceManager;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** The launcher activity: registers the app's channels once the engine is configured. */
public class MainActivity extends FlutterActivity {
    /** Read (and unused) by the device-metadata timeout task. */
    public static int pendingState;

    /** The one getCurrentLocation call waiting for its answer, or null. */
    public ReplyHandler pendingLocationResult;
    public AMapLocationClient locationClient;
    public String locationApiKey = "";
    /** Request code of the outstanding location permission prompt, or -1. */
    public int locationRequestCode = -1;
    public int nextRequestCode = 1001;
    private boolean umengInitialized;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
        // NativeMethodHandler types 0 to 3, in this order.
        String[] channels = {"push", "autostart", "device", "location"};
        for (int type = 0; type < channels.length; type++) {
            new MethodChannel(messenger, "com.ninepoch.gdjg/" + channels[type])
                    .setMethodCallHandler(new NativeMethodHandler(this, type));
        }
        new UmengPlugin(this, flutterEngine);
        // webview_flutter_android, as its plugin registrant attaches it: the proxy-API registrar
        // (TypedHolder kind 5) and its instance manager's host API on the engine's messenger.
        TypedHolder webViewRegistrar = new TypedHolder(messenger, getApplicationContext(), new HostBridge());
        PushUtils.setUpInstanceManager(messenger, (InstanceManager) webViewRegistrar.name);
        new app.device.CameraRegistrant(this, messenger);
    }

    /** Pre-initialises the Umeng SDK once, with the app key and channel from the manifest. */
    public void ensureUmengInitialized() {
        if (umengInitialized) {
            return;
        }
        umengInitialized = true;
        String appKey = null;
        String channel = "dev";
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), 128);
            if (info.metaData != null) {
                appKey = info.metaData.getString("UMENG_APPKEY");
                String value = info.metaData.getString("UMENG_CHANNEL");
                if (value != null && !value.trim().isEmpty()) {
                    channel = value;
                }
            }
        } catch (Exception e) {
            Log.w("MainActivity", "Reading the Umeng meta-data failed.", e);
        }
        UMConfigure.preInit(getApplicationContext(), appKey, channel);
    }

    /** Starts a one-shot AMap fix for the pending getCurrentLocation call. */
    public void startLocation(String apiKey) {
        try {
            AMapLocationClient.updatePrivacyShow(this, true, true);
            AMapLocationClient.updatePrivacyAgree(this, true);
            AMapLocationClient.setApiKey(apiKey);
            AMapLocationClient client = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            option.setNeedAddress(false);
            client.setLocationOption(option);
            client.setLocationListener(new LocationUpdateListener(this, client));
            locationClient = client;
            client.startLocation();
        } catch (Exception e) {
            failLocation("LOCATION_UNAVAILABLE", e.getMessage() != null ? e.getMessage() : "暂时无法获取位置");
        }
    }

    public void failLocation(String code) {
        failLocation(code, null);
    }

    /** Answers the pending location call with an error and drops the client and the key. */
    public void failLocation(String code, String message) {
        ReplyHandler result = pendingLocationResult;
        pendingLocationResult = null;
        locationRequestCode = -1;
        AMapLocationClient client = locationClient;
        locationClient = null;
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
        }
        locationApiKey = "";
        if (result != null) {
            result.error(code, message, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != locationRequestCode || pendingLocationResult == null) {
            return;
        }
        locationRequestCode = -1;
        // Coarse alone is enough to start: the listener then answers LOW_ACCURACY.
        boolean granted = false;
        for (int grant : grantResults) {
            granted |= grant == 0;
        }
        if (granted) {
            startLocation(locationApiKey);
        } else {
            failLocation("PERMISSION_DENIED", "未授予精确定位权限");
        }
    }

    /** Puts the OAID into the device metadata and replies, once per flag. */
    public static void deliverResult(ReplyHandler result, String oaid, LinkedHashMap map, AtomicBoolean handled) {
        if (!handled.compareAndSet(false, true)) {
            return;
        }
        map.put("oaid", oaid);
        result.success(map);
    }
}
