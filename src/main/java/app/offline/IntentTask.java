package app.offline;

import android.content.Intent;

import app.location.scan.BleScanState;

/**
 * Handles one Bluetooth discovery broadcast on the BLE dispatcher thread (EventReceiver kind 5):
 * a discovery start clears the devices found so far, and each found device is kept by address.
 */
public final class IntentTask implements Runnable {
    public final BleScanState state;
    public final Intent intent;
    public final int kind;
    public final boolean flag;

    public IntentTask(BleScanState state, Intent intent, int kind, boolean flag) {
        this.state = state;
        this.intent = intent;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (intent == null || state.results == null) {
            return;
        }
        String action = intent.getAction();
        if ("android.bluetooth.adapter.action.DISCOVERY_STARTED".equals(action)) {
            state.results.clear();
        } else if ("android.bluetooth.device.action.FOUND".equals(action)) {
            android.bluetooth.BluetoothDevice device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            if (device != null && device.getAddress() != null) {
                state.results.put(device.getAddress(), intent);
            }
        }
    }
}
