/*
 * Lazily creates and caches six service objects, one per volatile field. Each getter builds its
 * object only while that field is null, checking again under the holder's own lock. Getter names
 * differ from the fields they fill; for example, getRenderer fills scheduler and getCodec fills
 * renderer, so each getter's body is the only guide to which field it uses.
 */
package app.services;

import app.ble.BleScanService;

import app.phone.PhoneStateService;

import app.gnss.GnssManager;

import app.scanfilter.ScanFilterSet;

import app.sensor.AccelerometerService;

import app.cell.CellService;

import app.gesture.GestureService;

import app.location.LocationService;

import app.engine.EngineDelegate;

import app.matching.Matcher;

import app.cell.CellManager;

import app.scan.ScanManager;

public final class ServiceHolder {
    /**
     * volatile lets the unlocked null check see a fully constructed object once another thread has
     * stored it.
     */
    public volatile EngineDelegate buffer;
    public volatile CellService codec;
    public volatile CellManager timer;
    public volatile ScanManager renderer;
    public volatile ScanFilterSet session;
    public volatile LocationService scheduler;

    public final BleScanService getSession() {
        if (this.session == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances. Every getter shares this one monitor, so creations are
            // serialized across all fields.
            synchronized (this) {
                if (this.session == null) {
                    this.session = new ScanFilterSet();
                }
            }
        }
        return this.session;
    }

    public final GnssManager getRenderer() {
        if (this.scheduler == null) {
            synchronized (this) {
                if (this.scheduler == null) {
                    this.scheduler = new LocationService();
                }
            }
        }
        return this.scheduler;
    }

    public final AccelerometerService getScheduler() {
        if (this.timer == null) {
            synchronized (this) {
                if (this.timer == null) {
                    CellManager manager = new CellManager();
                    // Both timestamps are set before the manager is stored in the volatile field,
                    // so a thread that reads timer sees these values.
                    manager.firstTimestamp = 0L;
                    manager.lastTimestamp = 0L;
                    this.timer = manager;
                }
            }
        }
        return this.timer;
    }

    public final Matcher getTimer() {
        if (this.buffer == null) {
            synchronized (this) {
                if (this.buffer == null) {
                    // The field is typed EngineDelegate but is returned as a Matcher.
                    this.buffer = new EngineDelegate();
                }
            }
        }
        return this.buffer;
    }

    public final PhoneStateService getBuffer() {
        if (this.codec == null) {
            synchronized (this) {
                if (this.codec == null) {
                    this.codec = new CellService();
                }
            }
        }
        return this.codec;
    }

    public final GestureService getCodec() {
        if (this.renderer == null) {
            synchronized (this) {
                if (this.renderer == null) {
                    this.renderer = new ScanManager();
                }
            }
        }
        return this.renderer;
    }

    /** The location service (the same instance as getRenderer). */
    public final GnssManager getLocationService() {
        return getRenderer();
    }
}
