// Stand-in for the Xiaomi push SDK's client-info collection job holder (one per process).
package app.core2;

import android.content.Context;

public class ClientInfoCollector {
    public static volatile ClientInfoCollector instance;
    public Context context;
}
