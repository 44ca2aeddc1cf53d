package request;

/**
 * Told the outcome of a network-location request: sendResult 1 when a reply came back,
 * msgType 0 failure / 1 location, vmds 1 when the backup server answered.
 */
public interface RequestCallback {
    void onRequestResult(Object typingState, int sendResult, int msgTypeResult, int vmds);
}
