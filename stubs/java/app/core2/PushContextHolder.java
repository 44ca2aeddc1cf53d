// Stand-in for the Xiaomi push service's context holder; no push service runs here, so it stays null.
package app.core2;

import android.content.Context;

public final class PushContextHolder {
    public static volatile Context context;
}
