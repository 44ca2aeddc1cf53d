// Stand-in for Android_CN_OAID (not served here): the registered flag and the OAID that the
// registration stored.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

import oaid.OaidSource;

public final class DeviceIdentifier {
    /** Set once the registration has been started. */
    public static volatile boolean registered;

    /** Returns the OAID stored by the registration, or "" when there is none. */
    public static String getOAID(Context context) {
        String value = OaidSource.current.value;
        return value == null ? "" : value;
    }
}
