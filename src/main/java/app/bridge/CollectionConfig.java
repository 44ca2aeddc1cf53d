package app.bridge;

// Collection settings that follow the location scene.
public final class CollectionConfig {

    public volatile byte scene;
}
