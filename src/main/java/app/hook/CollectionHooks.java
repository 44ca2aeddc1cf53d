package app.hook;

// Hook that collection events are forwarded to once collection starts (set by InitThread).
public final class CollectionHooks {

    public static volatile Object delegate;

    private CollectionHooks() {
    }
}
