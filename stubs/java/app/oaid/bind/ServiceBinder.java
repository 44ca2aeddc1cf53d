// Stand-in for Android_CN_OAID's OAIDService.bind (not served here): binds the vendor id service,
// asks the connector for the id and answers the callback once, then unbinds.
package app.oaid.bind;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import oaid.OaidCallback;
import oaid.OaidException;

public final class ServiceBinder implements ServiceConnection {
    private final Context context;
    private final OaidCallback callback;
    private final ServiceConnector connector;

    private ServiceBinder(Context context, OaidCallback callback, ServiceConnector connector) {
        this.context = context;
        this.callback = callback;
        this.connector = connector;
    }

    public static void bind(Context context, Intent intent, OaidCallback callback, ServiceConnector connector) {
        ServiceBinder binder = new ServiceBinder(context, callback, connector);
        try {
            if (!context.bindService(intent, binder, Context.BIND_AUTO_CREATE)) {
                throw new OaidException("Service binding failed");
            }
        } catch (Exception e) {
            callback.onOaidError(e);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            String oaid = connector.callRemoteInterface(service);
            if (oaid == null || oaid.length() == 0) {
                throw new OaidException("OAID/AAID acquire failed");
            }
            callback.onOaid(oaid);
        } catch (Exception e) {
            callback.onOaidError(e);
        } finally {
            try {
                context.unbindService(this);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
