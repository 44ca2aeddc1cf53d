/*
 * Creates NamedThreadFactory instances from namePattern, which defaults to "thread-%d".
 */
package app.location.core;

/** Builds a NamedThreadFactory. */
public final class ThreadFactoryConfig {
    public String namePattern = "thread-%d";

    public NamedThreadFactory build() {
        return new NamedThreadFactory(namePattern);
    }
}
