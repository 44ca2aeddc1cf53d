package app.events;

import java.util.List;

/** Two listener lists kept by a TypedHolder (default kind, in its state slot). */
public final class ListenerLists {
    public List primaryListeners;
    public List secondaryListeners;
}
