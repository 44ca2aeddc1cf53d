package app.core2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;

import com.github.gzuliyujiang.oaid.DeviceID;

import oaid.OaidCallback;

/** OAID role: an asynchronous OAID request through the OAID library. */
public class DeviceIdProvider implements android.os.Handler.Callback {
    public int kind;
    /** The object this role works for (kind 1: the CollectionManager). */
    public Object owner;

    public DeviceIdProvider(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Keyboard-channel role (kind 9): answers getKeyboardState on flutter/keyboard with the keys the
     * owner (the SdkManager kind 9 keyboard manager) holds pressed; this host tracks none, so the
     * map is empty.
     */
    public DeviceIdProvider(io.flutter.plugin.common.BinaryMessenger messenger) {
        this.kind = 9;
        new io.flutter.plugin.common.MethodChannel(messenger, "flutter/keyboard", io.flutter.plugin.common.JSONMethodCodec.INSTANCE)
                .setMethodCallHandler((call, result) -> {
                    if ("getKeyboardState".equals(call.method)) {
                        result.success(new java.util.HashMap());
                    } else {
                        result.notImplemented();
                    }
                });
    }

    public static void fetchOaid(Context context, OaidCallback callback) {
        DeviceID.getOAID(context, callback);
    }

    /**
     * The shared GUID file on external storage, or null where it cannot be written (Android 10 and
     * up, or no storage permission).
     */
    public static File getGuidFile(Context context) {
        if (Build.VERSION.SDK_INT >= 29
                || context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return new File(Environment.getExternalStorageDirectory(), "Android/.GUID_uuid");
    }

    /**
     * Kind 26: the RTK engine thread of a gnss.RtkAlgoManager (owner). Messages come from
     * pushToEngine(what = event, arg1 = algorithm type, obj = its LocationFix): 0 start the native
     * core, 1 stop it once no algorithm is left, 2 add the algorithm (type 1 also starts the
     * soft-GNSS duration timer, type 3 the satellite status for 3DMA), 3 remove it.
     */
    @Override
    public boolean handleMessage(android.os.Message msg) {
        if (kind != 26) {
            return false;
        }
        gnss.RtkAlgoManager manager = (gnss.RtkAlgoManager) owner;
        switch (msg.what) {
            case 0:
                manager.startRtk();
                return true;
            case 1:
                if (manager.algoMap.isEmpty()) {
                    manager.stopRtk();
                }
                return true;
            case 2:
                if (msg.obj instanceof algo.LocationFix) {
                    manager.algoMap.put(msg.arg1, (algo.LocationFix) msg.obj);
                    manager.startRtk();
                    if (msg.arg1 == 3 && manager.satelliteCallback != null) {
                        // 3DMA needs the satellites in view; removeAlgo(3) unregisters them again.
                        app.context.AppContext.services.getRenderer().dispatch(manager.satelliteCallback, manager.gnssConfig);
                    }
                    if (msg.arg1 == 1 && !manager.timerActive && manager.rtkEngine != null) {
                        manager.timerActive = true;
                        manager.elapsedSeconds = 0;
                        manager.rtkEngine.postDelayed(manager.backgroundTask, manager.shortInterval ? 1000L : 5000L);
                    }
                }
                return true;
            case 3:
                manager.removeAlgo(msg.arg1);
                return true;
            default:
                return false;
        }
    }
}
