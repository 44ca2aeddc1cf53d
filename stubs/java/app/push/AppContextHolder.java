// Stand-in for the Xiaomi push SDK's application context holder; no push SDK is set up, so it stays null.
package app.push;

import android.content.Context;

public final class AppContextHolder {
    public static volatile Context context;
}
