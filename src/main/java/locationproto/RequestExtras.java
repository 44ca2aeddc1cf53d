package locationproto;

/** The extras part of the signed location request (no fields are set by the builder). */
public final class RequestExtras {
}
