/*
 * Obtains the device OAID once and caches it in a static volatile field. register runs the
 * identifier library's one-time setup under double-checked locking, stores the normalized OAID,
 * then sets the registered flag. getOaid returns the cached value or asks the library again,
 * caching any non-null result. Failures in either path are logged and leave the cache as it was.
 */
package app.device2;

import app.bridge.ValueHolder;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.text.StringsKt;

public final class OaidManager {
    /**
     * Holds null or a trimmed non-empty id; volatile so a value written by register on one thread
     * is seen by getOaid on another.
     */
    public static volatile String oaid;
    /**
     * Set only after a successful register, so a call that threw lets a later call retry.
     */
    public static final AtomicBoolean registered = new AtomicBoolean(false);
    public static final OaidManager INSTANCE = new OaidManager();

    /** Returns the cached OAID, or reads it again when none is cached. */
    public static String getOaid(Context context) {
        String current = oaid;
        if (current != null && !StringsKt.isBlank(current)) {
            return current;
        }
        try {
            // A null result is not cached, so every call re-reads until an id becomes available.
            String value = normalizeOaid(DeviceIdentifier.getOAID(context));
            if (value != null) {
                oaid = value;
                return value;
            }
            return null;
        } catch (Throwable e) {
            Log.w("OaidManager", "Reading cached OAID failed.", e);
            return null;
        }
    }

    /** Trims the value; empty and all-zero ids count as missing. */
    public static String normalizeOaid(String raw) {
        String value = raw != null ? StringsKt.trim(raw).toString() : null;
        String safe = value == null ? "" : value;
        if (safe.length() == 0 || safe.equals("00000000-0000-0000-0000-000000000000")) {
            return null;
        }
        return safe;
    }

    public final void register(Application application) {
        // Lock-free fast path; the same check is repeated inside synchronized so concurrent
        // callers run setup only once.
        if (registered.get()) {
            return;
        }
        synchronized (this) {
            if (!registered.get()) {
                try {
                    if (!DeviceIdentifier.registered) {
                        synchronized (DeviceIdentifier.class) {
                            if (!DeviceIdentifier.registered) {
                                String deviceId = "";
                                // Below API 29 with READ_PHONE_STATE granted (0 means granted),
                                // the IMEI is read, with MEID used when the IMEI is empty.
                                if (Build.VERSION.SDK_INT < 29
                                        && application.checkSelfPermission("android.permission.READ_PHONE_STATE") == 0) {
                                    try {
                                        TelephonyManager telephony = (TelephonyManager) application.getSystemService("phone");
                                        String imei = telephony.getImei();
                                        deviceId = TextUtils.isEmpty(imei) ? telephony.getMeid() : imei;
                                    } catch (Exception | Error e) {
                                        // The device id is optional; failures are ignored.
                                    }
                                }
                                // Without a device id the OAID is requested instead.
                                if (TextUtils.isEmpty(deviceId)) {
                                    DeviceID.getOAID(application, new ValueHolder(5, application));
                                }
                                // Set whether or not a device id was found, so later calls skip
                                // this whole block.
                                DeviceIdentifier.registered = true;
                            }
                        }
                    }
                    // May still be null right after setup; getOaid then reads again on its next
                    // call.
                    oaid = normalizeOaid(DeviceIdentifier.getOAID(application));
                    registered.set(true);
                } catch (Throwable e) {
                    Log.w("OaidManager", "OAID register failed.", e);
                }
            }
        }
    }
}
