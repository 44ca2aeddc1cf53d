// Stand-in for the Meizu push SDK's bundled tracker builder settings.
package app.location.core;

public class TrackerConfig {
    /** The AsyncLoader that sends stored events. */
    public Object loader;
    /** Log level held as ordinal + 1 (1 none ... 4 verbose). */
    public int logLevel = 1;
    public int bufferSize = 10;
}
