// Stand-in for Android_CN_OAID (not served here): the error an OAID request reports.
package oaid;

public class OaidException extends Exception {
    public OaidException(String message) {
        super(message);
    }
}
