package app.ble;

import java.util.List;

/** A BLE scan request: interval, scan type, and where results go. */
public interface BleScanRequest {
    long getIntervalMillis();

    int getType();

    void onResults(int code, List results);
}
