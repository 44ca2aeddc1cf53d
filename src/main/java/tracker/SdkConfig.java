package tracker;

/** Settings of a tracker subject: app id and namespace. */
public final class SdkConfig {
    public String appId;
    public String namespace;
}
