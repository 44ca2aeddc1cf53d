package app.errors;

/** A failed HTTP call; the cause is the I/O error. */
public class NetworkException extends Exception {
    public NetworkException(Throwable cause) {
        super(cause);
    }
}
