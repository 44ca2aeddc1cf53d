package task;

import app.push.WorkHandler;

import collection.CollectionCallback;

import looper.LooperPreparedListener;

import sensor.SensorBuffer;

/**
 * Kind 1: the "GameRotationVectorSensor" looper thread is ready; its handler becomes the buffer's
 * handler, so sensor starts, stops and timeouts run there.
 */
public final class SensorRunnable implements LooperPreparedListener {
    public final int kind;
    public final SensorBuffer buffer;

    public SensorRunnable(int kind, SensorBuffer buffer) {
        this.kind = kind;
        this.buffer = buffer;
    }

    @Override
    public final void onLooperPrepared(CollectionCallback callback) {
        buffer.handler = new WorkHandler(callback.looper);
        buffer.running = true;
    }
}
