package app.core2;

/** Hot-area (city grid) state of the collection manager: the city grid loader. */
public final class HotAreaManager {
    public Object gridLoader;
}
