package app.location.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;

import java.util.HashMap;

/**
 * State of the APS service body (LocationService): its worker thread and handler, the bound
 * clients and the last location. Client messages arrive on the handler through the Messenger
 * returned by onBind.
 */
public final class ApsManagerState implements Handler.Callback {
    public boolean initialized;
    public boolean started;
    public Object callback;
    public long startTime;
    public Object worker;
    public HandlerThread handlerThread;
    public Handler handler;
    public Context context;
    public Messenger messenger;
    public Object receiver;
    public HashMap clientMap;
    public AMapLocation lastLocation;
    public long lastRequestTime;
    public long lastResponseTime;
    public long lastCheckTime;
    public HashMap optionMap;
    public Messenger currentClient;
    public boolean firstRequest;
    public String clientTag;
    public Object cachedResult;
    public AMapLocationClientOption option;

    /** Starts the worker thread and its handler once. */
    public synchronized Handler ensureHandler() {
        if (handler == null) {
            handlerThread = new HandlerThread("ApsServiceCore");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper(), this);
            startTime = SystemClock.elapsedRealtime();
            initialized = true;
        }
        return handler;
    }

    /**
     * Message 9 marks the service started. Any other client message registers its replyTo
     * messenger and gets the last location (if any) back in a Bundle under "loc".
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 9) {
            started = true;
            return true;
        }
        lastRequestTime = SystemClock.elapsedRealtime();
        Messenger client = msg.replyTo;
        if (client == null) {
            return false;
        }
        currentClient = client;
        Bundle data = msg.getData();
        String tag = data != null ? data.getString("c") : null;
        clientMap.put(tag != null ? tag : clientTag, client);
        firstRequest = false;
        if (lastLocation != null) {
            Message reply = Message.obtain(null, msg.what);
            Bundle bundle = new Bundle();
            bundle.putParcelable("loc", lastLocation);
            reply.setData(bundle);
            try {
                client.send(reply);
                lastResponseTime = SystemClock.elapsedRealtime();
            } catch (Exception ignored) {
            }
        }
        return true;
    }
}
