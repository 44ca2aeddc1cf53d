/*
 * Stops a LocationEngine's work when run. Kind 0 is the full app-exit path and any other kind only
 * stops the pipeline. The exit path first stops the pipeline and pauses an active collection
 * session. It then clears collected data under CollectionLock.DEFAULT, sends message 2 to the
 * engine's signal handler and cancels the cloud config timer if one exists. Last, it reports the
 * exit to LocationStatus.
 */
package app.task;

import app.bridge.CollectionManager;
import app.bridge.CollectionStateHolder;
import app.bridge.ValueHolder;
import app.cache.CacheWriter;
import app.clean.CollectionCleaner;
import app.cloud.CloudConfig;
import app.collection.CollectionController;
import app.core2.SignalMonitor;
import app.location.control.LocationStatus;
import app.location.core.CollectionHolder;
import app.lock.CollectionLock;
import logging.Logger2;
import app.registry.ModuleRegistry;
import app.signal.SignalHandler;

public final class ExitTask implements Runnable {
    public final int kind;
    public final LocationEngine owner;

    public ExitTask(LocationEngine owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                owner.pipeline.stop();
                ((ValueHolder) ModuleRegistry.INSTANCE.value).getClass();
                // The controller's holder and its state holder are both null-checked, so exit
                // still proceeds when either is absent.
                CollectionHolder collectionHolderA = CollectionController.getInstance().holder;
                if (collectionHolderA != null) {
                    CollectionStateHolder collectionStateHolder = (CollectionStateHolder) collectionHolderA.stateHolder;
                    if (collectionStateHolder != null) {
                        synchronized (collectionStateHolder) {
                            // Pausing happens only for an active session that is not yet paused,
                            // under the state holder's lock, so a repeated exit does not
                            // unregister the listener twice.
                            if (collectionStateHolder.active) {
                                if (!collectionStateHolder.paused) {
                                    ((CollectionManager) collectionStateHolder.manager).unregisterListener();
                                    collectionStateHolder.paused = true;
                                    Logger2.info("CollectionManagerProxy", "collection pause");
                                }
                            }
                        }
                    }
                }
                // Cleared under CollectionLock.DEFAULT so it does not overlap other holders of that
                // lock.
                synchronized (CollectionLock.DEFAULT) {
                    CollectionCleaner.clear();
                }
                ((SignalHandler) ((SignalMonitor) owner.signalChannel.delegate).handler).sendEmptyMessage(2);
                // InitThread sets started and posts this task; here, if the config exists, the
                // flag is cleared and the pending task removed under the same lock.
                if (CacheWriter.cloudConfig != null) {
                    CloudConfig cloud = CacheWriter.cloudConfig;
                    synchronized (cloud) {
                        if (cloud.started) {
                            cloud.started = false;
                            cloud.handler.removeCallbacks(cloud.task);
                        }
                    }
                }
                LocationStatus.handleCommand(1, 0, "cmdappexit");
                return;
            default:
                // Other kinds stop only the pipeline and leave collection, signal and cloud state
                // running.
                owner.pipeline.stop();
                return;
        }
    }
}
