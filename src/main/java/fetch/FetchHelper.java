package fetch;

import android.os.SystemClock;

import app.gnss2.GpsLocationProvider;
import app.location.GnssFence;

import cache.CachedLocation;

import gnss.EphemerisManager;
import gnss.GnssAlgoSession;

import indoor.IndoorGnssHandler;

import requests.UploadRequest;

/**
 * A network location request of the GNSS provider, answered by owner: the restrictor check
 * (EphemerisManager keeps the answer), the GNSS-AS session (ready when the answer lies in the
 * current fence), the indoor check (IndoorGnssHandler keeps the answer) and the provider's
 * "gpscache" heartbeat (the answer is not used).
 */
public class FetchHelper extends UploadRequest {
    public final Object owner;

    public FetchHelper(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onLocation(CachedLocation location) {
        if (location == null) {
            return;
        }
        if (owner instanceof EphemerisManager) {
            EphemerisManager manager = (EphemerisManager) owner;
            manager.ephemerisStore = location;
            manager.lastUpdate = SystemClock.elapsedRealtime();
            manager.loading = false;
        } else if (owner instanceof GnssAlgoSession) {
            GnssAlgoSession session = (GnssAlgoSession) owner;
            Object fence = session.locationSource != null ? session.locationSource.options : null;
            if (fence instanceof GnssFence) {
                session.ready = ((GnssFence) fence).contains(location.getLatitude(), location.getLongitude());
            }
        } else if (owner instanceof IndoorGnssHandler) {
            ((IndoorGnssHandler) owner).cachedLocation = location;
        } else if (owner instanceof GpsLocationProvider) {
            this.withParams = false;
        }
    }
}
