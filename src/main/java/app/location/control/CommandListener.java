/*
 * Receives command bits from LocationStatus.notifyListeners, filtered by getMask.
 */
package app.location.control;

public interface CommandListener {
    long getMask();

    void onCommand(int i);
}
