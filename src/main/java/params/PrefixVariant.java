package params;

/** Output prefix of keys made with the parameters. */
public enum PrefixVariant {
    TINK,
    CRUNCHY,
    NO_PREFIX
}
