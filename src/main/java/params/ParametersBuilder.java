package params;

/** Built key parameters: key size and tag size in bytes, and the prefix variant. */
public final class ParametersBuilder {
    public final int keySize;
    public final int tagSize;
    public final PrefixVariant variant;

    public ParametersBuilder(Integer keySize, Integer tagSize, PrefixVariant variant) {
        this.keySize = keySize;
        this.tagSize = tagSize;
        this.variant = variant;
    }
}
