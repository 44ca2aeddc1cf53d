package app.location.core;

/** Host-supplied receiver of the engine's log lines (through StoreDelegate kind 8). */
public class ResultHolder {

    /** Takes one log line; the default keeps only the last one. */
    public void onResult(String tag, String message) {
        last = tag + ": " + message;
    }

    public volatile String last;

    /** Sends a location-server request through the shared client. */
    public static ApsRuntime send(app.request.HttpRequest request) throws RequestException {
        return NetClient.execute(request);
    }
}
