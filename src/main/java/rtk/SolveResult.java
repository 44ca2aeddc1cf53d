package rtk;

import java.util.HashMap;

/** Outcome of one native solve: codes[0] the native result, codes[1] its detail code. */
public final class SolveResult {
    public int[] codes = new int[2];
    public int usedCount;
    /** 3DMA result for the algorithm callback; null when the solve gave no position. */
    public HashMap bundle;
}
