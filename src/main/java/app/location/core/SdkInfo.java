package app.location.core;

/** SDK version and product name reported with tracker payloads. */
public class SdkInfo {
    public final String sdkVersion;
    public final String product;

    public SdkInfo(String sdkVersion, String product) {
        this.sdkVersion = sdkVersion;
        this.product = product;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getProduct() {
        return product;
    }
}
