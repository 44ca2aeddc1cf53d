package app.sdk;

/** Holder of the Wi-Fi scan state of a network-location context; callback is its scan timer. */
public final class ScanResultHolder {
    public Object callback;
}
