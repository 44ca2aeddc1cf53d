package app.support;

// Support service of the engine (AppContext.support): whether it is enabled.
public final class SupportService {

    public volatile boolean enabled = true;
}
