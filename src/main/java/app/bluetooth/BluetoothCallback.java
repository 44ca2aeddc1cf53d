package app.bluetooth;

import java.util.List;

/** Receives Bluetooth scan data of the types in its mask. */
public interface BluetoothCallback {
    int getMask();

    void onData(int type, List data);
}
