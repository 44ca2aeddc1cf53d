package algo;

import java.util.HashMap;

/**
 * Result of one algorithm run (RtkAlgoManager): status 0 no change, 1 cleared, 2 confirmed,
 * 3 failed, 4 stale location, -1 a 3DMA result carried in bundle.
 */
public interface AlgoCallback {
    void onResult(int status, HashMap bundle);
}
