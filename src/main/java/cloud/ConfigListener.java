package cloud;

/**
 * Listener for one section of the cloud config. The store calls applyConfig when the section is
 * first registered and whenever a new config arrives, and reset when the config is cleared.
 */
public abstract class ConfigListener {

    /** The config section this listener reads, e.g. "age". */
    public final String section;

    public ConfigListener(String section) {
        this.section = section;
    }

    public abstract void applyConfig();

    public abstract void reset();
}
