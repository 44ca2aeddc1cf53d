/*
 * Holds the location manager state for an `APSService` and answers its binds. The constructor
 * fills an `ApsManagerState` with empty defaults and the application context. `onBind` copies the
 * client key, client id and device id from the `Intent` into static holders and starts a
 * background `ClientKeyTask` for a non-empty key. It then hands the client a `Messenger` over the
 * state's handler.
 */
package app.location.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.text.TextUtils;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.APSService;

import device.DeviceInfo;

import java.util.HashMap;

import utils.TaskExecutor;

public final class LocationService {

    /**
     * Assigned in the constructor; `onBind` reads it without a null check.
     */
    public ApsManagerState state = null;

    /**
     * 初始化位置管理对象
     */
    public LocationService(APSService apsService) {
        // Only the application context is kept; it is assigned after the defaults, replacing the
        // null set among them.
        Context app = apsService.getApplicationContext();
        ApsManagerState s = new ApsManagerState();
        s.initialized = false;
        s.started = false;
        s.callback = null;
        s.startTime = 0;
        s.worker = null;
        s.handlerThread = null;
        s.handler = null;
        s.context = null;
        s.messenger = null;
        s.receiver = null;
        s.clientMap = new HashMap();
        s.lastLocation = null;
        s.lastRequestTime = 0;
        s.lastResponseTime = 0;
        s.lastCheckTime = 0;
        s.optionMap = new HashMap();
        s.currentClient = null;
        s.firstRequest = true;
        s.clientTag = "";
        s.cachedResult = null;
        s.option = new AMapLocationClientOption();
        s.context = app;
        state = s;
    }

    public final IBinder onBind(Intent intent) {
        ApsManagerState s = state;
        String key = intent.getStringExtra("a");
        if (!TextUtils.isEmpty(key)) {
            Context context = s.context;
            ClientInfo.clientKey = key;
            if (context != null) {
                // The static key is set first regardless; the task runs through `TaskExecutor` and
                // only when a context exists.
                TaskExecutor.execute(new ClientKeyTask(context, key));
            }
        }
        // Extra "b" is copied even when absent, so a bind without it sets `clientId` to null,
        // while "a" and "d" change their holders only when non-empty.
        ClientInfo.clientId = intent.getStringExtra("b");
        String deviceId = intent.getStringExtra("d");
        if (!TextUtils.isEmpty(deviceId)) {
            DeviceInfo.deviceId = deviceId;
        }
        // "as" equal to "true" posts message 9 after 100 ms. The returned Messenger wraps
        // s.handler, started here on the first bind.
        if ("true".equals(intent.getStringExtra("as"))) {
            Handler handler = s.ensureHandler();
            if (handler != null) {
                handler.sendEmptyMessageDelayed(9, 100L);
            }
        }
        // 返回 Binder 对象供客户端使用
        return new Messenger(s.ensureHandler()).getBinder();
    }

}
