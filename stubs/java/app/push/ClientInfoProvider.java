// Stand-in for the Xiaomi push SDK's client-info store: one per process.
package app.push;

import android.content.Context;

public final class ClientInfoProvider {
    private static ClientInfoProvider instance;
    public final Context context;
    /** The ClientInfo of the registered client; empty until registration. */
    public Object info = new ClientInfo();

    private ClientInfoProvider(Context context) {
        this.context = context;
    }

    public static synchronized ClientInfoProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ClientInfoProvider(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }
}
