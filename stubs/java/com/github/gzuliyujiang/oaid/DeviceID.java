// Stand-in for Android_CN_OAID (not served here). No vendor OAID service is reachable here, so an
// OAID request answers its getter with an error and the callers' fallbacks run.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

import oaid.OaidCallback;
import oaid.OaidException;

public final class DeviceID {
    public static void getOAID(Context context, OaidCallback getter) {
        getter.onOaidError(new OaidException("no OAID service here"));
    }
}
