package app.location.scan;

/** Stops a SensorState's GPS updates on its handler's looper. */
public final class SensorStopTask implements Runnable {
    public final SensorState state;

    public SensorStopTask(SensorState state) {
        this.state = state;
    }

    @Override
    public void run() {
        state.stopGps();
    }
}
