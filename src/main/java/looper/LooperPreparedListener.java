package looper;

import collection.CollectionCallback;

/** Runs on a worker thread once its looper is ready; the callback carries that looper. */
public interface LooperPreparedListener {
    void onLooperPrepared(CollectionCallback callback);
}
