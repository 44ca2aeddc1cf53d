/*
 * Screens each incoming location fix against the previous fix, a history of up to four fixes, and
 * a reference fix, comparing reported speeds with speeds computed from distance over time. A
 * suspicious fix, or any fix while filterDisabled is set, pushes the pending fix to the sink and
 * posts the request 3 s later. After every fix that passes the early return, the fix becomes
 * previousLocation and is appended to the history under the write lock.
 */
package app.location.speed;

import app.estimate.CallbackRunnable;
import app.gnss2.GpsLocationListener;
import app.push.ByteString;

import codec.ByteCodec;

import com.amap.location.support.bean.location.AmapLocation;

import config.Constants;
import algo.LocationFix;

import gnss.RtkAlgoManager;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class SpeedFilter {
    /**
     * Guards recentLocations; onLocation reads the history under the read lock and appends under
     * the write lock.
     */
    public ReentrantReadWriteLock lock;
    public LocationFix pendingFix;
    public boolean enabled;
    /**
     * Holds at most four earlier fixes, oldest at index 0, so index 3 is the newest once the
     * history is full.
     */
    public ArrayList recentLocations;
    public CallbackRunnable request;
    public AmapLocation previousLocation;
    public ByteString scheduler;
    public RtkAlgoManager sink;
    /**
     * When set, every fix skips the checks and takes the flagged path that pushes the pending fix
     * and posts the request.
     */
    public static boolean filterDisabled;
    public AmapLocation referenceLocation;
    /**
     * Set once the request is posted; while it is set, fixes that pass the checks also push the
     * pending fix.
     */
    public boolean scheduled;
    public GpsLocationListener config;

    // Speed in km/h derived from the distance and the whole seconds between two fixes
    public static double speedBetween(AmapLocation location1, AmapLocation location2) {
        long timeDiff;
        double speedKmh;

        // Integer division truncates, so fixes 1,900 ms apart count as 1 s and fixes under 1,000
        // ms apart count as 0, which returns Float.MAX_VALUE. For example, 100 distance units over
        // 10 s give 10 × 3.6 = 36.
        timeDiff = Math.abs((location1.getLocationUtcTime() - location2.getLocationUtcTime()) / 1000);

        if (timeDiff == 0L) {
            return Float.MAX_VALUE;
        } else {
            speedKmh = ByteCodec.distance(location1.getLongitude(), location1.getLatitude(), location2.getLongitude(), location2.getLatitude()) / timeDiff;
            return speedKmh * 3.6;
        }
    }

    public final void onLocation(AmapLocation location) {
        AmapLocation nearestLocation = location;
        CallbackRunnable request = this.request;
        ByteString scheduler = this.scheduler;
        LocationFix pendingFix = this.pendingFix;
        ReentrantReadWriteLock lock = this.lock;
        ArrayList recentLocations = this.recentLocations;
        RtkAlgoManager sink = this.sink;
        if (!Constants.speedFilterEnabled || sink == null) {
            return;
        }

        // This push goes out for every fix while the sink is loaded, before any check runs.
        if (sink.loaded) {
            sink.pushToEngine(0, 0, null);
        }

        handled:
        {
            rejected:
            {
                // Leaving the rejected block, by a break rejected or with filterDisabled set,
                // pushes the pending fix and posts the request; break handled skips both.
                if (!filterDisabled) {
                    if (AmapLocation.isLocationCorrect(location) && AmapLocation.isLocationCorrect(this.previousLocation)) {
                        float currentSpeed = location.getSpeed() * 3.6F;
                        AmapLocation previous = this.previousLocation;
                        float previousSpeed = previous.getSpeed() * 3.6F;
                        // When both speeds lie within -1 to 10 km/h (for example 2 and 8), no
                        // check runs. The negated form also sends NaN speeds into the checks.
                        if (!(-1.0F <= currentSpeed) || !(currentSpeed <= 10.0)
                                || !(-1.0F <= previousSpeed) || !(previousSpeed <= 10.0)) {
                            // A fix is flagged for a time gap over maxIntervalSeconds, a speed
                            // below -1, a speed above minCheckSpeed whose distance speed is far
                            // from the mean of the two reported speeds, or a jump over
                            // maxSpeedJump.
                            if (location.getLocationUtcTime() - previous.getLocationUtcTime() > Constants.maxIntervalSeconds * 1000 || currentSpeed < -1.0F
                                    || currentSpeed > Constants.minCheckSpeed
                                        && Math.abs(speedBetween(location, previous) - (currentSpeed + previousSpeed) / 2.0) > Constants.maxSpeedDeviation
                                    || Math.abs(currentSpeed - previousSpeed) > Constants.maxSpeedJump) {
                                break rejected;
                            }

                            // This check needs a full history of four fixes. If the three
                            // consecutive history speeds each lie within 20 km/h of their mean,
                            // for example 50, 55 and 60 around 55, the jump is flagged; any
                            // outlier falls through to the reference check.
                            if (Math.abs(speedBetween(location, this.previousLocation) - (currentSpeed + previousSpeed) / 2.0) > Constants.maxHistoryDeviation
                                    && recentLocations.size() >= 4) {
                                lock.readLock().lock();
                                // A steady history makes the current jump implausible
                                unsteady:
                                {
                                    try {
                                        double speed1 = speedBetween((AmapLocation) recentLocations.get(3), (AmapLocation) recentLocations.get(2));
                                        double speed2 = speedBetween((AmapLocation) recentLocations.get(2), (AmapLocation) recentLocations.get(1));
                                        double speed3 = speedBetween((AmapLocation) recentLocations.get(1), (AmapLocation) recentLocations.get(0));
                                        double averageSpeed = (speed1 + speed2 + speed3) / 3.0;
                                        if (Math.abs(speed1 - averageSpeed) > 20.0 || Math.abs(speed2 - averageSpeed) > 20.0) {
                                            break unsteady;
                                        }
                                        if (Math.abs(speed3 - averageSpeed) > 20.0) {
                                            break unsteady;
                                        }
                                    } finally {
                                        lock.readLock().unlock();
                                    }
                                    break rejected;
                                }
                            }

                            if (AmapLocation.isLocationCorrect(this.referenceLocation)) {
                                lock.readLock().lock();
                                long nearestTimeDelta;
                                try {
                                    int size = recentLocations.size();
                                    int index = 0;
                                    // The search starts at 3000, above the 2000 ms window, so the
                                    // value stays 3000 when no history fix lies within 2 s of the
                                    // reference, and the comparison below is then skipped.
                                    nearestTimeDelta = 3000L;
                                    while (index < size) {
                                        Object item = recentLocations.get(index);
                                        index++;
                                        AmapLocation candidate = (AmapLocation) item;
                                        long timeDelta = Math.abs(candidate.getLocationUtcTime() - this.referenceLocation.getLocationUtcTime());
                                        if (timeDelta > 2000L) {
                                            continue;
                                        }
                                        if (timeDelta < nearestTimeDelta) {
                                            nearestLocation = candidate;
                                            nearestTimeDelta = timeDelta;
                                        }
                                    }
                                } finally {
                                    lock.readLock().unlock();
                                }

                                if (nearestTimeDelta <= 2000L) {
                                    float referenceSpeed = this.referenceLocation.getSpeed() * 3.6F;
                                    // The negated test also treats a NaN difference as a mismatch.
                                    if (!(Math.abs(nearestLocation.getSpeed() * 3.6F - referenceSpeed) <= 20.0)) {
                                        int satelliteCount = this.referenceLocation.getOptAttrInt("satunms", -1);
                                        AmapLocation reference = this.referenceLocation;
                                        double referenceAccuracy = reference.getSpeedAccuracyMetersPerSecond() * 3.6F;
                                        // A mismatch is flagged when the reference speed accuracy,
                                        // in km/h, is under 20 with enough satellites. Otherwise
                                        // it is flagged when chipSpeedConfidence is present (not
                                        // the -1 default) and more than four times that accuracy;
                                        // for example, 25 against 5 gives a ratio of 5.
                                        if (referenceAccuracy < 20.0 && satelliteCount >= Constants.minSatelliteCount) {
                                            break rejected;
                                        }
                                        double chipConfidence = reference.getOptAttrDouble("chipSpeedConfidence", -1.0) * 3.5999999046325684;
                                        if (!(chipConfidence < 0.0) && referenceAccuracy != 0.0 && chipConfidence / referenceAccuracy > 4.0) {
                                            break rejected;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // This is the accepted path: the pending fix is pushed only if a request was
                    // already posted.
                    if (this.scheduled && sink.loaded) {
                        sink.pushToEngine(2, 2, pendingFix);
                    }
                    break handled;
                }
            }

            if (sink.loaded) {
                sink.pushToEngine(2, 2, pendingFix);
            }

            if (scheduler != null) {
                // The request is removed before it is reposted, so at most one copy is pending, 3
                // s after the latest flagged fix.
                scheduler.remove(request);
                scheduler.postDelayed(request, 3000L);
                this.scheduled = true;
            }
        }

        this.previousLocation = location;
        lock.writeLock().lock();

        try {
            recentLocations.add(location);
            // A history over four entries drops its oldest fix, so the newest four are kept.
            if (recentLocations.size() > 4) {
                recentLocations.remove(0);
            }
        } finally {
            lock.writeLock().unlock();
        }
    }
}
