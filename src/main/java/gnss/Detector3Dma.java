/*
 * Holds the shared state of the 3D detector and wires up its helpers: a model downloader and a
 * fence loader. Each helper is given this instance so it can write back into public fields such as
 * modelPath, modelReady and failCount.
 */
package gnss;

import java.util.concurrent.CopyOnWriteArrayList;

import collection.CollectionCallback;
import app.context.AppContext;
import app.location.FenceLoader;
import app.fence.ProbeTracker;
import app.util.Md5Util;
import app.push.ByteString;
import util.FileUtils;

public final class Detector3Dma {
    public final CopyOnWriteArrayList fenceList;
    public volatile boolean running;
    public String modelPath;
    public boolean modelReady;
    public final ByteString fenceProvider;
    public final ModelDownloader modelDownloader;
    public final FenceLoader fenceDownloader;
    public final ProbeTracker tracker;
    public boolean initialized;
    /**
     * Counts consecutive failed native model inits; ModelDownloader resets it to zero on success
     * and stops retrying once it reaches five.
     */
    public int failCount;

    public Detector3Dma(final CollectionCallback collectionCallback) {
        this.fenceList = new CopyOnWriteArrayList();
        this.running = false;
        this.modelPath = "";
        this.modelReady = false;
        this.fenceProvider = AppContext.workers.createHandler(collectionCallback, null);
        // Model files go under baseDir plus /3dma/model/V1 and fences under /3dma/fences; both
        // helpers share the same callback.
        this.modelDownloader = new ModelDownloader(this, Md5Util.concat(new StringBuilder(), FileUtils.baseDir, "/3dma/model/V1"), collectionCallback);
        this.fenceDownloader = new FenceLoader(this, Md5Util.concat(new StringBuilder(), FileUtils.baseDir, "/3dma/fences"), collectionCallback);
        this.tracker = new ProbeTracker("3dma", 2);
    }
}
