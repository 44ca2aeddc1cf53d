package app.core2;

import java.io.IOException;

/** Thrown when an encoder writing to a flat byte array runs out of room. */
public class OutOfSpaceException extends IOException {
    public OutOfSpaceException(String message) {
        super(message);
    }
}
