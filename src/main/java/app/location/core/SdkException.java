package app.location.core;

/** Failure to build or use the SDK description (SdkInfo). */
public class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }
}
