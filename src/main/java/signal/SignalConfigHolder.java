package signal;

/** The current signal config; null until the cloud config sets one. */
public final class SignalConfigHolder {
    public static volatile SignalConfig config;
}
