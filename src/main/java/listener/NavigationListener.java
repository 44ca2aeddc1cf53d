package listener;

/** Receives GNSS navigation messages. */
public interface NavigationListener {
    void onNavigationMessage(Object message);
}
