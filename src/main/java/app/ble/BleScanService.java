package app.ble;

import app.scanfilter.ScanFilterSet;
import collection.CollectionCallback;

/** The BLE scan service (names as the obfuscated interface has them). */
public interface BleScanService {
    /** Bluetooth adapter is on. */
    boolean isEnabled();

    /** A scan is running. */
    boolean isActive();

    /** Starts the filtered scan, results on the callback's looper. */
    boolean startScan(ScanFilterSet filters, CollectionCallback callback);

    /** Stops the scan of this request. */
    boolean addFilter(BleScanRequest request);

    boolean stopScan(ScanFilterSet filters);

    /** Starts a scan for this request, results on the callback's looper. */
    boolean removeFilter(BleScanRequest request, CollectionCallback callback);

    /** BLE scanning is supported. */
    boolean isReady();
}
