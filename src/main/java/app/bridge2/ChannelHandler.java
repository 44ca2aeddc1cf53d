package app.bridge2;

/**
 * Merged class picked by kind; delegate is the wrapped object of the role. WebView settings role:
 * the payment-request flag (NoOpBooleanState ignores it where the WebView cannot take it).
 */
public class ChannelHandler implements looper.LooperPreparedListener {
    public final int kind;
    public Object delegate;
    public boolean paymentEnabled;

    public ChannelHandler(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    public ChannelHandler(int kind) {
        this(kind, null);
    }

    /** Header-list role: delegate holds names and values in turn. */
    public ChannelHandler() {
        this(0, new java.util.ArrayList());
    }

    public ChannelHandler addHeader(String name, String value) {
        ((java.util.ArrayList) delegate).add(name);
        ((java.util.ArrayList) delegate).add(value.trim());
        return this;
    }

    /** Offline-database settings role: frequency added per use of a row. */
    public int maxSize = 1;
    /** Offline-database settings role: factor each frequency decays by at a statistics report. */
    public double scaleFactor = 0.5;

    public int getMaxSize() {
        return maxSize;
    }

    public double getScaleFactor() {
        return scaleFactor;
    }

    /** Offline-settings role (SdkManager kind 0): whether offline location may be used. */
    public volatile boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setPaymentEnabled(boolean enabled) {
        this.paymentEnabled = enabled;
    }

    /** Kind 12: body of the "sensorpxy" thread, which hands its looper to the SensorProxy. */
    @Override
    public void onLooperPrepared(collection.CollectionCallback callback) {
        if (kind == 12) {
            ((app.common.SensorProxy) delegate).onLooperPrepared(callback);
        }
    }
}
