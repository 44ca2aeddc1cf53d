package cloud;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The process-wide cloud config: the current entry with its section listeners, and the feature
 * modules (id to name) that components ask the cloud config request to include.
 */
public final class CloudConfigStore extends CloudConfigEntry {
    public static final CloudConfigStore instance = new CloudConfigStore();
    public final Map<Integer, String> modules = new ConcurrentHashMap<>();

    private CloudConfigStore() {
        super("cloudconfig");
    }

    /** Asks for module id (named name) in later cloud config requests. */
    public void put(int id, String name) {
        modules.put(id, name);
    }
}
