/*
 * Reports device state by asking system services on each call: GPS provider, location mode,
 * connectivity, Wi-Fi, power and charging. It also pushes state-change bitmasks to registered
 * listeners. A listener added through unregisterCallback starts a broadcast receiver for location,
 * airplane, connectivity, Wi-Fi, screen, Bluetooth and shutdown actions, plus a settings observer,
 * if they are not already running. registerCallback removes listeners and stops both once the last
 * one is gone. Changes reach deliver either as an event code through onStateChanged or as a ready
 * mask through listener. deliver fans the mask out unless frozen is set.
 */
package app.location.scan;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.provider.Settings;

import java.util.concurrent.CopyOnWriteArrayList;

import app.batch.SensorBatchListener;
import app.context.AppContext;
import app.device.EventReceiver;
import app.location.callback.CallbackAdapter;
import app.sensor.AccelerometerService;
import app.wifi.DeviceUtils;
import collection.CollectionCallback;
import events.EventHandler;

/**
 * System state behind NetworkProvider: answers state questions from the system services, and
 * delivers state change events (from its receiver and settings observer) to listeners whose mask
 * has the event's bit.
 */
public final class MagnetometerState implements AccelerometerService {
    /**
     * True only while the receiver and observer are registered. It guards against registering or
     * unregistering them twice.
     */
    public boolean collecting;
    /**
     * While true, state changes are dropped rather than queued.
     */
    public boolean frozen;
    public EventHandler eventHandler;
    public EventReceiver receiver;
    /** Takes events that bypass onStateChanged (shutdown, from EventReceiver). */
    public final Listener listener = (data, mask) -> deliver(mask);

    /**
     * Receives an event payload and a ready-made bitmask. The listener field ignores the payload
     * and passes the mask on unchanged.
     */
    public interface Listener {
        void onEvent(Object data, long mask);
    }

    private final CopyOnWriteArrayList<CallbackAdapter> adapters = new CopyOnWriteArrayList<>();

    /** Event codes 1..8 become bit 1L << (code - 1). */
    public static void onStateChanged(MagnetometerState state, int event) {
        // Example: event 3 gives 1L << 2 = 4. Codes outside 1 to 64 wrap, because Java uses only
        // the low six bits of the shift count; code 0 shifts by 63.
        state.deliver(1L << (event - 1));
    }

    private void deliver(long mask) {
        if (frozen) {
            return;
        }
        for (CallbackAdapter adapter : adapters) {
            // The 64-bit mask is split into high and low ints. Mask 4 gives arg1 0 and arg2 4,
            // while mask 1L << 40 gives arg1 256 and arg2 0.
            adapter.post(1, (int) (mask >>> 32), (int) mask, null);
        }
    }

    private static Context context() {
        return (Context) AppContext.context;
    }

    private synchronized void startReceiving() {
        if (collecting) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addAction(LocationManager.MODE_CHANGED_ACTION);
        filter.addAction("android.intent.action.AIRPLANE_MODE");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction("android.intent.action.ACTION_SHUTDOWN");
        try {
            context().registerReceiver(receiver, filter);
            // The observer watches only the global wifi_scan_always_enabled setting, not its
            // descendants.
            context().getContentResolver().registerContentObserver(Settings.Global.getUriFor("wifi_scan_always_enabled"), false, eventHandler);
            // Set only after both registrations succeed, so after a failed attempt the next
            // listener added tries again.
            collecting = true;
        } catch (Throwable t) {
            logging.Logger2.error("MagnetometerState", t);
        }
    }

    private synchronized void stopReceiving() {
        if (!collecting) {
            return;
        }
        try {
            context().unregisterReceiver(receiver);
            context().getContentResolver().unregisterContentObserver(eventHandler);
        } catch (Throwable t) {
            logging.Logger2.error("MagnetometerState", t);
        }
        // Cleared even if unregistering threw, so the next start registers again.
        collecting = false;
    }

    @Override
    public boolean unregisterCallback(SensorBatchListener listener, CollectionCallback callback) {
        for (CallbackAdapter adapter : adapters) {
            if (adapter.target == listener) {
                return false;
            }
        }
        adapters.add(new CallbackAdapter(listener, callback, 7));
        startReceiving();
        return true;
    }

    @Override
    public boolean registerCallback(SensorBatchListener listener) {
        for (CallbackAdapter adapter : adapters) {
            if (adapter.target == listener) {
                adapters.remove(adapter);
                adapter.clear();
            }
        }
        if (adapters.isEmpty()) {
            stopReceiving();
        }
        return true;
    }

    @Override
    public boolean isSupported() {
        try {
            // True when the GPS provider is enabled; any service error reads as false.
            return ((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public int getMode() {
        try {
            NetworkInfo info = ((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // Yields a ConnectivityManager network type, such as TYPE_WIFI, for a connected active
            // network, or -1 when there is none. isStable and hasFix build on this value.
            return info != null && info.isConnected() ? info.getType() : -1;
        } catch (Throwable t) {
            return -1;
        }
    }

    @Override
    public boolean isCharging() {
        try {
            // A null receiver returns the current sticky battery intent without registering
            // anything. EXTRA_PLUGGED is nonzero for any power source.
            android.content.Intent battery = context().registerReceiver(null, new IntentFilter(android.content.Intent.ACTION_BATTERY_CHANGED));
            return battery != null && battery.getIntExtra(android.os.BatteryManager.EXTRA_PLUGGED, 0) != 0;
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public boolean isIdle() {
        try {
            // Idle here means the screen is not interactive.
            return !((PowerManager) context().getSystemService(Context.POWER_SERVICE)).isInteractive();
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public boolean isStable() {
        return getMode() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    public boolean isFixed() {
        try {
            return ((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).isLocationEnabled();
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public boolean isSleeping() {
        try {
            // Reports doze (device idle) mode.
            return ((PowerManager) context().getSystemService(Context.POWER_SERVICE)).isDeviceIdleMode();
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public boolean isCollecting() {
        return collecting;
    }

    @Override
    public boolean isFrozen() {
        return frozen;
    }

    @Override
    public boolean isActive() {
        try {
            // Wi-Fi counts as active when it is enabled, or when background scanning stays
            // available with Wi-Fi off.
            return DeviceUtils.getWifiManager().isWifiEnabled() || DeviceUtils.getWifiManager().isScanAlwaysAvailable();
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public boolean hasFix() {
        // True for any connected active network, since getMode returns -1 otherwise.
        return getMode() >= 0;
    }
}
