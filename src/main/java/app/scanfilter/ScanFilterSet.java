/*
 * Forwards every BLE scan service call to the shared BleScanProvider.instance and returns its
 * result unchanged. The filters list is only data carried by an instance that is passed as a scan
 * argument; none of the forwarding methods read it.
 */
package app.scanfilter;

import android.bluetooth.le.ScanFilter;

import java.util.ArrayList;
import java.util.List;

import app.ble.BleScanRequest;
import app.ble.BleScanService;
import app.provider.BleScanProvider;
import collection.CollectionCallback;

/**
 * BLE service of the registry (ServiceHolder), answering from BleScanProvider; as a scan argument
 * it carries the filters of one filtered scan.
 */
public class ScanFilterSet implements BleScanService {
    /**
     * The list itself is never replaced; callers fill it before passing the set to startScan or
     * stopScan.
     */
    public final List<ScanFilter> filters = new ArrayList<>();

    @Override
    public boolean isEnabled() {
        return BleScanProvider.instance.isEnabled();
    }

    @Override
    public boolean isActive() {
        return BleScanProvider.instance.isActive();
    }

    @Override
    public boolean startScan(ScanFilterSet filters, CollectionCallback callback) {
        // Passes the filters argument, not this object, so the provider works with whatever
        // filters that argument holds.
        return BleScanProvider.instance.startScan(filters, callback);
    }

    @Override
    public boolean addFilter(BleScanRequest request) {
        return BleScanProvider.instance.addFilter(request);
    }

    @Override
    public boolean stopScan(ScanFilterSet filters) {
        return BleScanProvider.instance.stopScan(filters);
    }

    @Override
    public boolean removeFilter(BleScanRequest request, CollectionCallback callback) {
        return BleScanProvider.instance.removeFilter(request, callback);
    }

    @Override
    public boolean isReady() {
        return BleScanProvider.instance.isReady();
    }
}
