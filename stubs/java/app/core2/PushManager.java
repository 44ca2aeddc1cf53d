// Stand-in for the Xiaomi push SDK's push manager; client stays null until a push client starts.
package app.core2;

public final class PushManager {
    private static final PushManager instance = new PushManager();
    public volatile Object client;

    public static PushManager getInstance() {
        return instance;
    }
}
