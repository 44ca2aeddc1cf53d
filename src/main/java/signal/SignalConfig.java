package signal;

/** Signal settings from the cloud config: the offline location accuracy compensation. */
public final class SignalConfig {
    public int locationTimeout = 8;
}
