package app.location.scan;

/** Starts a SensorState's GPS updates on its handler's looper. */
public final class SensorStartTask implements Runnable {
    public final SensorState state;

    public SensorStartTask(SensorState state) {
        this.state = state;
    }

    @Override
    public void run() {
        state.startGps();
    }
}
