package app.location.core;

/** SDK version and product name reported with tracker payloads. */
public class SdkInfo {
    public final String sdkVersion;
    public final String product;

    /** Package description built by TypedHolder.buildPackageInfo: ids, edition, packages and their encoded forms. */
    public String label;
    public String primaryId;
    public String secondaryId;
    public int version;
    public String edition;
    public String[] packages;
    public String primaryIdCode;
    public String secondaryIdCode;
    public String packagesCode;
    public String editionCode;

    public SdkInfo() {
        this(null, null);
    }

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
