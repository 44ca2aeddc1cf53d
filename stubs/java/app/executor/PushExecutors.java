// Stand-in for the Meizu push SDK's shared executor.
package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PushExecutors {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private PushExecutors() {
    }
}
