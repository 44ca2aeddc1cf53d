package app.registry;

// Holds the engine's module value (the metrics ValueHolder, set by InitThread).
public final class ModuleRegistry {

    public static final ModuleRegistry INSTANCE = new ModuleRegistry();

    public volatile Object value;
}
