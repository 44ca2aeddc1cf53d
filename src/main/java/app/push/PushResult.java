/*
 * Immutable pair of a success flag and a message describing the outcome.
 */
package app.push;

public final class PushResult {
    public final boolean success;
    public final String message;

    public PushResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
