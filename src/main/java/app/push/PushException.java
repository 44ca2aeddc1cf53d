/*
 * Checked exception that carries a message and the underlying cause.
 */
package app.push;

public final class PushException extends Exception {
    public PushException(String message, Throwable cause) {
        super(message, cause);
    }
}
