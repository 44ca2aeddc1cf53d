/*
 * Handles Flutter method-channel calls for one of four groups chosen by the type given at
 * construction: 0 for push registration and privacy consent, 1 for opening autostart settings, 2
 * for device metadata and installation info, any other value for one-shot location requests.
 * Replies go through the Result cast to ReplyHandler, either directly or from callbacks and
 * activity methods. Device metadata may wait on an OAID lookup, arming both an 800 ms delayed task
 * and an async fetch that share one flag, map and result. Location calls store the pending result
 * and API key on the shared MainActivity, which LocationUpdateListener later reads and clears.
 */
package app.device2;

import androidx.core.app.ActivityCompat;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import app.bridge.ValueHolder;
import app.core2.DeviceIdProvider;
import app.push.PushUtils;
import app.webview.ReplyHandler;
import app.webview.WebViewCallbackTask;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.ninepoch.gdjg.MainActivity;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.xiaomi.push.service.G_2;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

public final class NativeMethodHandler implements MethodCallHandler {
    public final int type;
    /**
     * Shared activity whose fields hold location request state for this handler and
     * LocationUpdateListener.
     */
    public final MainActivity activity;

    @Override
    public final void onMethodCall(MethodCall methodCall, Result result) throws PackageManager.NameNotFoundException {
        // Starts true: case 1 clears it when no intent opens, and the location branch uses it as
        // the value for a granted permission.
        boolean z = true;
        // Empty default reused as the channel fallback in case 2 and the API key fallback in the
        // location branch.
        String str = "";
        switch (this.type) {
            case 0:
                String str2 = methodCall.method;
                if (str2 != null) {
                    // Matches by hashCode first, then equals confirms the name; a mismatch breaks
                    // out to notImplemented.
                    switch (str2.hashCode()) {
                        case -1933393725:
                            if (str2.equals("probePushRegistration")) {
                                MainActivity mainActivity = this.activity;
                                // Umeng is initialized before each PushAgent or UMConfigure call
                                // in this branch.
                                mainActivity.ensureUmengInitialized();
                                PushAgent instance = PushAgent.getInstance(mainActivity.getApplicationContext());
                                AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                                // Registration gets a callback built from the agent, a new false
                                // flag and the result; no reply is sent here, so it is left to
                                // that callback.
                                instance.register(new G_2(instance, atomicBoolean, (ReplyHandler) result));
                                return;
                            }
                            break;
                        case -1926262129:
                            if (str2.equals("submitPolicyGrantResult")) {
                                Object obj = methodCall.arguments;
                                // A missing or non-Boolean argument counts as not granted; e.g.
                                // the string "true" becomes false.
                                if (!(obj instanceof Boolean)) {
                                    obj = null;
                                }
                                Boolean bool = (Boolean) obj;
                                boolean granted = false;
                                if (bool != null) {
                                    granted = bool.booleanValue();
                                }
                                MainActivity mainActivity2 = this.activity;
                                mainActivity2.ensureUmengInitialized();
                                UMConfigure.submitPolicyGrantResult(mainActivity2.getApplicationContext(), granted);
                                // OAID registration happens only after consent is granted; the
                                // reply is null either way.
                                if (granted) {
                                    OaidManager oaidManager = OaidManager.INSTANCE;
                                    Application application = mainActivity2.getApplication();
                                    oaidManager.register(application);
                                }
                                ((ReplyHandler) result).success((Object) null);
                                return;
                            }
                            break;
                        case 1508641825:
                            if (str2.equals("getNativeRegistrationId")) {
                                MainActivity mainActivity3 = this.activity;
                                mainActivity3.ensureUmengInitialized();
                                String registrationId = PushAgent.getInstance(mainActivity3.getApplicationContext()).getRegistrationId();
                                ((ReplyHandler) result).success(registrationId);
                                return;
                            }
                            break;
                    }
                }
                ((ReplyHandler) result).notImplemented();
                return;
            case 1:
                if ("openAutostartSettings".equals(methodCall.method)) {
                    MainActivity mainActivity4 = this.activity;
                    String str3 = Build.MANUFACTURER;
                    // Locale.ROOT keeps lowercasing independent of the device locale, so the
                    // substring checks below behave the same on every device.
                    Locale locale = Locale.ROOT;
                    String lowerCase = str3.toLowerCase(locale);
                    String packageName = mainActivity4.getPackageName();
                    // Manufacturer checks run in order and the first match decides the candidate
                    // list; e.g. "HONOR" becomes "honor" and yields two system-manager screens. An
                    // unmatched manufacturer gets only the app's own details page, built from
                    // "package:" plus the package name.
                    List intents = StringsKt.contains(lowerCase, "xiaomi", false) ? PushUtils.toSingletonList(new Intent().setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"))) : (StringsKt.contains(lowerCase, "huawei", false) || StringsKt.contains(lowerCase, "honor", false)) ? CollectionsKt.listOf(new Intent[]{new Intent().setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity")), new Intent().setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"))}) : StringsKt.contains(lowerCase, "oppo", false) ? CollectionsKt.listOf(new Intent[]{new Intent().setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity")), new Intent().setComponent(new ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"))}) : StringsKt.contains(lowerCase, "vivo", false) ? CollectionsKt.listOf(new Intent[]{new Intent().setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity")), new Intent().setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"))}) : PushUtils.toSingletonList(new Intent().setAction("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.parse("package:" + packageName)));
                    Iterator it = intents.iterator();
                    // try each vendor screen until one opens
                    while (true) {
                        if (!it.hasNext()) {
                            z = false;
                            break;
                        }
                        Intent intent = (Intent) it.next();
                        // 268435456 is FLAG_ACTIVITY_NEW_TASK. If startActivity throws, for
                        // instance because the component is absent on this device, the catch moves
                        // on to the next candidate.
                        try {
                            intent.addFlags(268435456);
                            mainActivity4.startActivity(intent);
                            break;
                        } catch (Exception unused) {
                        }
                    }
                    // Replies true if some intent started and false once the list ran out.
                    Boolean valueOf = Boolean.valueOf(z);
                    ((ReplyHandler) result).success((Object) valueOf);
                    return;
                }
                ((ReplyHandler) result).notImplemented();
                return;
            case 2:
                String str4 = methodCall.method;
                if ("getDeviceMetadata".equals(str4)) {
                    MainActivity mainActivity5 = this.activity;
                    // Channel defaults to "dev" and is replaced only by a non-blank UMENG_CHANNEL
                    // meta-data value.
                    String channel = "dev";
                    try {
                        // Flag 128 is GET_META_DATA, needed for metaData to be filled in; without
                        // it the bundle is null and the default stays.
                        ApplicationInfo applicationInfo = mainActivity5.getPackageManager().getApplicationInfo(mainActivity5.getPackageName(), 128);
                        BaseBundle baseBundle = applicationInfo.metaData;
                        String string = baseBundle != null ? baseBundle.getString("UMENG_CHANNEL") : null;
                        if (string != null) {
                            str = string;
                        }
                        if (!StringsKt.isBlank(str)) {
                            channel = str;
                        }
                    } catch (Exception unused2) {
                        // keep the default channel
                    }
                    Pair[] keyValuePairArr = new Pair[7];
                    keyValuePairArr[0] = new Pair("osVersion", Build.VERSION.RELEASE);
                    String str5 = Build.MANUFACTURER;
                    keyValuePairArr[1] = new Pair("deviceBrand", str5);
                    String str6 = Build.MODEL;
                    keyValuePairArr[2] = new Pair("deviceModel", str6);
                    keyValuePairArr[3] = new Pair("androidId", Settings.Secure.getString(mainActivity5.getContentResolver(), "android_id"));
                    Object systemService = mainActivity5.getSystemService("connectivity");
                    ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
                    // Network type stays "unknown" without a ConnectivityManager or capabilities,
                    // becomes "offline" with no active network, and otherwise takes the first
                    // matching transport in the order wifi, cellular, ethernet, bluetooth, vpn; a
                    // network with both wifi and vpn transports reports "wifi".
                    String str7 = "unknown";
                    if (connectivityManager != null) {
                        Network activeNetwork = connectivityManager.getActiveNetwork();
                        if (activeNetwork == null) {
                            str7 = "offline";
                        } else {
                            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                            str7 = networkCapabilities == null ? str7 : networkCapabilities.hasTransport(1) ? "wifi" : networkCapabilities.hasTransport(0) ? "cellular" : networkCapabilities.hasTransport(3) ? "ethernet" : networkCapabilities.hasTransport(2) ? "bluetooth" : networkCapabilities.hasTransport(4) ? "vpn" : str7;
                        }
                    }
                    keyValuePairArr[4] = new Pair("networkType", str7);
                    // oaid starts as null; deliverResult and the callbacks below each receive both
                    // the map and an OAID value.
                    keyValuePairArr[5] = new Pair("oaid", null);
                    keyValuePairArr[6] = new Pair("channel", channel);
                    // LinkedHashMap keeps the seven keys in insertion order; mapCapacity sizes it
                    // so it need not grow.
                    LinkedHashMap map2 = new LinkedHashMap(MapsKt.mapCapacity(7));
                    MapsKt.putAll(map2, keyValuePairArr);
                    OaidManager oaidManager2 = OaidManager.INSTANCE;
                    Application application2 = mainActivity5.getApplication();
                    // The OAID manager is registered before a cached OAID is read.
                    oaidManager2.register(application2);
                    AtomicBoolean atomicBoolean2 = new AtomicBoolean(false);
                    Context applicationContext = mainActivity5.getApplicationContext();
                    String s = OaidManager.getOaid(applicationContext);
                    // With a non-blank cached OAID the reply is delivered at once; otherwise two
                    // paths are armed, sharing one AtomicBoolean, the map and the result.
                    if (s == null || StringsKt.isBlank(s)) {
                        // First path: a main-thread task posted to run after 800 ms.
                        new Handler(Looper.getMainLooper()).postDelayed(new WebViewCallbackTask(mainActivity5, atomicBoolean2, map2, (ReplyHandler) result, 2), 800);
                        Context applicationContext2 = mainActivity5.getApplicationContext();
                        PushProbeCallback pushProbeCallback = new PushProbeCallback(atomicBoolean2, map2, (ReplyHandler) result);
                        String s2 = OaidManager.getOaid(applicationContext2);
                        // Second path: the OAID is read again; if it has appeared since the first
                        // read the callback gets it directly, otherwise an async fetch is started.
                        if (s2 == null || StringsKt.isBlank(s2)) {
                            try {
                                DeviceIdProvider.fetchOaid(applicationContext2, new ValueHolder(2, pushProbeCallback));
                                return;
                            } catch (Throwable th) {
                                Log.w("OaidManager", "OAID async fetch crashed.", th);
                                pushProbeCallback.invoke((String) null);
                                return;
                            }
                        } else {
                            pushProbeCallback.invoke(s2);
                            return;
                        }
                    } else {
                        MainActivity.deliverResult((ReplyHandler) result, s, map2, atomicBoolean2);
                        return;
                    }
                } else if ("getInstallationInfo".equals(str4)) {
                    // Synchronous; reports OS release, API level, brand and model, without the
                    // OAID or network lookups.
                    Map installationInfo = MapsKt.mapOf(new Pair[]{new Pair("osVersion", Build.VERSION.RELEASE), new Pair("osApiLevel", Build.VERSION.SDK_INT), new Pair("deviceBrand", Build.MANUFACTURER), new Pair("deviceModel", Build.MODEL)});
                    ((ReplyHandler) result).success(installationInfo);
                    return;
                } else {
                    ((ReplyHandler) result).notImplemented();
                    return;
                }
            default:
                String str8 = methodCall.method;
                if (!"getCurrentLocation".equals(str8)) {
                    // Cancel routes LOCATION_CANCELLED through failLocation, then answers the
                    // cancel call itself with null.
                    if ("cancelLocation".equals(str8)) {
                        this.activity.failLocation("LOCATION_CANCELLED", "定位已取消");
                        ((ReplyHandler) result).success((Object) null);
                        return;
                    }
                    ((ReplyHandler) result).notImplemented();
                    return;
                } else if (this.activity.pendingLocationResult != null) {
                    ((ReplyHandler) result).error("LOCATION_BUSY", "正在获取位置，请稍候", (Object) null);
                    return;
                } else {
                    // Non-map arguments are treated as absent: privacyAccepted then reads false
                    // and apiKey empty.
                    Object obj2 = methodCall.arguments;
                    if (!(obj2 instanceof Map)) {
                        obj2 = null;
                    }
                    Map map3 = (Map) obj2;
                    Object obj3 = map3 != null ? map3.get("privacyAccepted") : null;
                    Boolean bool2 = (Boolean) (!(obj3 instanceof Boolean) ? null : obj3);
                    boolean booleanValue = bool2 != null ? bool2.booleanValue() : false;
                    Object obj4 = map3 != null ? map3.get("apiKey") : null;
                    if (!(obj4 instanceof String)) {
                        obj4 = null;
                    }
                    String str9 = (String) obj4;
                    if (str9 != null) {
                        str = str9;
                    }
                    // Privacy is checked before the key; e.g. {apiKey: "k"} with no
                    // privacyAccepted fails with PRIVACY_NOT_ACCEPTED, and {privacyAccepted: true,
                    // apiKey: "  "} fails with KEY_MISSING.
                    if (!booleanValue) {
                        ((ReplyHandler) result).error("PRIVACY_NOT_ACCEPTED", "请先同意隐私政策", (Object) null);
                        return;
                    } else if (StringsKt.isBlank(str)) {
                        ((ReplyHandler) result).error("KEY_MISSING", "高德 Android Key 未配置", (Object) null);
                        return;
                    } else {
                        // From here on the result is stored as pending and no direct reply is
                        // sent; each outcome goes through failLocation, startLocation or the
                        // permission request.
                        this.activity.pendingLocationResult = (ReplyHandler) result;
                        this.activity.locationApiKey = str;
                        Object systemService2 = this.activity.getSystemService("location");
                        LocationManager locationManager = null;
                        if (systemService2 instanceof LocationManager) {
                            locationManager = (LocationManager) systemService2;
                        }
                        // API 28 and up ask isLocationEnabled; older versions accept either the
                        // gps or the network provider. A missing LocationManager counts as
                        // disabled.
                        if (!(locationManager != null ? Build.VERSION.SDK_INT >= 28 ? locationManager.isLocationEnabled() : locationManager.isProviderEnabled("gps") || locationManager.isProviderEnabled("network") : false)) {
                            this.activity.failLocation("SERVICE_DISABLED", "系统定位服务未开启");
                            return;
                        } else if (ActivityCompat.checkSelfPermission(this.activity, "android.permission.ACCESS_FINE_LOCATION") == 0 ? z : false) {
                            this.activity.startLocation(str);
                            return;
                        } else if (map3 != null ? Boolean.FALSE.equals(map3.get("allowPermissionRequest")) : false) {
                            this.activity.failLocation("PERMISSION_COOLDOWN", "暂不重复申请定位权限。可不添加地点继续拍照，或前往设置开启精确位置");
                            return;
                        } else {
                            // Each permission request takes the next code from the activity's
                            // counter and records it in locationRequestCode, which
                            // LocationUpdateListener resets to -1 on success.
                            int i6 = this.activity.nextRequestCode;
                            this.activity.nextRequestCode = i6 + 1;
                            MainActivity mainActivity6 = this.activity;
                            mainActivity6.locationRequestCode = i6;
                            // Fine and coarse location are requested together under that code.
                            ActivityCompat.requestPermissions(mainActivity6, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, i6);
                            return;
                        }
                    }
                }
        }
    }

    /**
     * type is final, so each instance serves one branch for its lifetime.
     */
    public NativeMethodHandler(MainActivity mainActivity, int i) {
        this.type = i;
        this.activity = mainActivity;
    }
}
