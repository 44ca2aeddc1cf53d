package protocol;

/** Status bits of a location request (bit 0 sign-only request, bit 1 no track change). */
public final class PhoneStatusFlags {
    public short flags;
}
