package algo;

import sensor.SensorState;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.List;

/**
 * Open-sky decision state of algorithm type 0 (RtkAlgoManager.runAlgorithms): the last decision,
 * how long it has been stable, and the inputs of the last solve.
 */
public final class FilterState {
    public int state;
    public boolean confirmed;
    public double[] pos;
    public double[] solution;
    public int[] errCodes;
    public double[] features;
    public SensorState sensorState;
    public long lastTime;
    public int failCount;
    public int stableCount;
    public int lastState = -1;
    public int lastSignalCount;
    public int lastSolveCode;

    /**
     * Keeps the decision as the state fed into the next feature extraction, and the fix position
     * the next run measures movement from.
     */
    public final void update(int decision, int signalCount, int solveCode, List signals, Object clock, AmapLocation loc, long fixTime, long referenceTime, AmapLocation fallbackLocation, int mode, String source, List sensorEvents) {
        this.state = decision;
        this.lastSignalCount = signalCount;
        this.lastSolveCode = solveCode;
        if (loc != null) {
            this.pos[0] = loc.getLatitude();
            this.pos[1] = loc.getLongitude();
        }
    }
}
