package app.location.core;

/** A location-server request that failed: the HTTP status and the client's error code. */
public class RequestException extends Exception {
    public final int statusCode;
    public final int errorCode;
    public final String statusMessage;
    public final String errorMessage;

    public RequestException(int statusCode, int errorCode, String statusMessage, String errorMessage) {
        super(errorMessage);
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.statusMessage = statusMessage;
        this.errorMessage = errorMessage;
    }
}
