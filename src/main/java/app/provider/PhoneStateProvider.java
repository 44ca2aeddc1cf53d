/*
 * Forwards PhoneStateService calls to one ListenerHolder that create() builds and LazyDelegate
 * caches; the calls cover carrier, SIM readiness, cell data and access checks. Creation fetches
 * the system TelephonyManager, caches it in DeviceUtils and records device status. It adds a
 * cell-info callback on API 29 and above. It then attaches a callback directly or through a posted
 * task, depending on whether the calling thread has a looper, and finally reads a priority flag
 * from cloud config.
 */
package app.provider;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.List;

import app.context.AppContext;
import app.cell.query.CellQuery;
import app.phone.PhoneStateService;
import collection.CollectionCallback;
import telephony.CellInfoCallback;
import telephony.Callback;
import app.wifi.DeviceUtils;
import cloud.CloudConfigStore;
import logging.Logger2;
import app.location.scan.ListenerHolder;
import app.location.scan.BackgroundTask;

/**
 * Phone state provider. Lazily resolves the phone state implementation
 * (ListenerHolder in app.location.scan) and delegates all calls to it.
 */
public final class PhoneStateProvider extends LazyDelegate implements PhoneStateService {

    public static final PhoneStateProvider instance = new PhoneStateProvider();

    @Override
    public String getCarrier() {
        return ((PhoneStateService) getOrCreate()).getCarrier();
    }

    @Override
    public boolean isSimReady() {
        return ((PhoneStateService) getOrCreate()).isSimReady();
    }

    @Override
    public boolean hasPermission(CellQuery query) {
        return ((PhoneStateService) getOrCreate()).hasPermission(query);
    }

    @Override
    public boolean checkAccess(CellQuery query, CollectionCallback callback) {
        return ((PhoneStateService) getOrCreate()).checkAccess(query, callback);
    }

    @Override
    public int getCellId() {
        return ((PhoneStateService) getOrCreate()).getCellId();
    }

    @Override
    public List getCells() {
        return ((PhoneStateService) getOrCreate()).getCells();
    }

    @Override
    public int getSignalLevel() {
        return ((PhoneStateService) getOrCreate()).getSignalLevel();
    }

    @Override
    public int getNetworkType() {
        return ((PhoneStateService) getOrCreate()).getNetworkType();
    }

    @Override
    public final Object create() {
        // Null check on the shared app state.
        AppContext.guard.getClass();

        ListenerHolder holder = new ListenerHolder();
        holder.lastSeen = 0L;
        holder.priorityNewApi = false;

        // Double-checked under the DeviceUtils.class lock, so the telephony manager is looked up
        // once and then shared through DeviceUtils.
        if (DeviceUtils.telephonyManager == null) {
            synchronized (DeviceUtils.class) {
                if (DeviceUtils.telephonyManager == null) {
                    // Asks the application context, not the stored context directly, for the
                    // "phone" system service.
                    Object obj = ((Context) AppContext.context)
                            .getApplicationContext().getSystemService("phone");
                    DeviceUtils.telephonyManager = (TelephonyManager) obj;
                }
            }
        }
        // A null manager is only logged. Creation continues, and holder.telephony is stored as
        // null.
        if (DeviceUtils.telephonyManager == null) {
            Logger2.warn("SystemServerHelper", "get null phone manager");
        }
        holder.telephony = DeviceUtils.telephonyManager;
        holder.deviceStatus = DeviceUtils.getDeviceStatus();

        // Only on API 29 and above; on older releases cellInfoCallback stays unset.
        if (Build.VERSION.SDK_INT >= 29) {
            holder.cellInfoCallback = new CellInfoCallback(1, holder);
        }

        AppContext.workers.getClass();
        // Checked on whichever thread first triggered getOrCreate, which can be any caller thread.
        Looper myLooper = Looper.myLooper();

        if (myLooper == null) {
            // No looper on this thread: hand the work to the shared handler.
            AppContext.workers.createHandler(AppContext.mainCallback, null)
                    .post(new BackgroundTask(1, holder));
        } else {
            // With a looper present on this thread, the callback is created here directly instead
            // of through a posted task.
            holder.callback = new Callback(1, holder);
        }

        CloudConfigStore config = CloudConfigStore.instance;
        // Read last with a default of false, so the flag stays false until this line runs.
        holder.priorityNewApi = config.getBoolean("sys_priorityNewApi", false);

        return holder;
    }
}
