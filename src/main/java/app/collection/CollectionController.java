package app.collection;

import app.bridge.CollectionManager;
import app.bridge.CollectionStateHolder;
import app.bridge.FpsConfig;
import app.location.core.CollectionHolder;
import cloud.ConfigListener;

/** Process-wide entry to signal collection: whether it is enabled, and its holder. */
public final class CollectionController {
    /**
     * volatile lets the unlocked first read in getInstance see a fully built instance.
     */
    private static volatile CollectionController instance;
    public final CollectionHolder holder = new CollectionHolder();
    /**
     * enabled is volatile, so a change made on one thread is seen by readers on other threads.
     */
    public volatile boolean enabled;
    /** Cloud config section "c": re-applies the hot-area settings to the running collection. */
    public final ConfigListener listener = new ConfigListener("c") {
        @Override
        public void applyConfig() {
            CollectionStateHolder state = (CollectionStateHolder) holder.stateHolder;
            // Nothing is applied while no collection has a state holder with a manager.
            if (state != null && state.manager != null) {
                CollectionManager.applyHotAreaConfig((CollectionManager) state.manager);
            }
        }

        @Override
        public void reset() {
            // Reset only turns off the global hot-area flag; the running manager is not touched
            // here.
            FpsConfig.hotAreaEnabled = false;
        }
    };

    public static CollectionController getInstance() {
        if (instance == null) {
            synchronized (CollectionController.class) {
                // The second check under the lock stops two racing first callers from each
                // building an instance.
                if (instance == null) {
                    instance = new CollectionController();
                }
            }
        }
        return instance;
    }
}
