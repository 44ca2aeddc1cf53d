package app.location.core;

/**
 * The bound client's identity, taken from the APS service bind intent (extras "a" and "b").
 */
public final class ClientInfo {
    public static volatile String clientKey;
    public static volatile String clientId;

    private ClientInfo() {
    }
}
