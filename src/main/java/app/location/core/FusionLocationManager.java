/*
 * Coordinates location fixes between a shared request queue, a pending cache and a handler.
 * requestLocationUpdates stores the option, may reuse a recent static fix, and registers one
 * listener entry with the queue. A fix is either dispatched at once as message 23 or parked in the
 * cache until a geocoded location arrives through restoreLastLocation or deliverCachedLocation,
 * which copies that location's address when it is close enough. notifyLocationChanged posts raw
 * coordinates as message 24 once the fix has moved away from the cached geo location. reset
 * removes the registration and clears the counters and cache.
 */
package app.location.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.DPoint;

import app.location2.PrefUtils;
import util.FeatureFlags;
import state.StateTracker;
import util.CoordConverter;
import util.ErrorReport;
import app.support.LogUtil;

import java.util.concurrent.CopyOnWriteArrayList;

public final class FusionLocationManager {
	public static final Object staticLock = new Object();
	public final Context context;
	public AMapLocationClientOption option;
	public int retryCount = 0;
	public StateTracker state = null;
	/**
	 * A geo location lends its address to a fix only when its distance is below this value; a
	 * restored bundle can override it.
	 */
	public int maxGeoDistance = 240;
	/**
	 * A new fix is posted for geocoding only when it is farther than this from the cached geo
	 * location; a bundle can override it.
	 */
	public int minGeoDistance = 80;
	/**
	 * Static, so the latest geo location is shared by every manager in the process; this class
	 * writes it under geoLock.
	 */
	public volatile static AMapLocation cachedGeoLocation;
	/**
	 * Together with lastLocationTime, lets tryUseCachedLocation reuse a fix less than 5000 ms old.
	 */
	public static AMapLocation lastLocation;
	public AMapLocation lastGeoLocation = null;
	public final Object geoLock = new Object();
	public static long lastLocationTime;
	public static long lastSavedTime;
	public final LocationCache locationCache = new LocationCache();
	public final Handler handler;
	public LocationDispatcher listener = null;
	public final Object cacheLock = new Object();
	public LocationListenerEntry request = null;
	public final LocationDispatcher2 requestQueue;
	public int errorCounter = 0;
	public AMapLocationClientOption.GeoLanguage geoLanguage = AMapLocationClientOption.GeoLanguage.DEFAULT;
	/**
	 * Elapsed-realtime stamp set by dispatchLocation; notifyLocationChanged uses it to throttle.
	 */
	public long lastRequestTime = 0;
	public int fixCount = 0;

	public FusionLocationManager(Context context, Handler handler, LocationDispatcher2 requestQueue) {
		this.context = context;
		this.handler = handler;
		this.requestQueue = requestQueue;
		this.state = new StateTracker();
	}

	/**
	 * The entry is removed before the empty check, so the source stops only when this was the last
	 * request. Clearing listener.target then detaches the dispatcher from this manager.
	 */
	public final void reset() {
		locationCache.clear();
		try {
			if ((listener != null) && (request != null)) {
				CopyOnWriteArrayList requests = requestQueue.requests;
				requests.remove(request);
				// Stop the underlying location source once no request is left
				if (requests.isEmpty()) {
					requestQueue.stopLocation();
				}

				listener.target = null;
				listener = null;
				request = null;
			}
		} catch (Throwable localThrowable) {
		}
		try {
			if (handler != null) {
				// Pending messages with what 26 are discarded so none of them arrive after the
				// reset.
				handler.removeMessages(26);
			}
		} catch (Throwable localThrowable) {
		}
		errorCounter = 0;
		lastRequestTime = 0;
		retryCount = 0;
		fixCount = 0;
		state.reset();
		lastGeoLocation = null;
	}

	/**
	 * Reads optional distance overrides and a parcelled location from the bundle. Only a location
	 * with a non-empty ad code is cached. With deliverAsDirect it is also used to complete a
	 * pending cached fix. Any failure, including a missing parcel, is logged and ignored.
	 */
	public final void restoreLastLocation(Bundle bundle, boolean deliverAsDirect) {
		try {
			if (bundle != null) {
				// The class loader must be set before getParcelable so the AMapLocation can be
				// unparcelled.
				bundle.setClassLoader(AMapLocation.class.getClassLoader());
				maxGeoDistance = bundle.getInt("I_MAX_GEO_DIS", maxGeoDistance);
				minGeoDistance = bundle.getInt("I_MIN_GEO_DIS", minGeoDistance);
				AMapLocation parcel = bundle.getParcelable("loc");
				if (!TextUtils.isEmpty(parcel.getAdCode())) {
					synchronized (this.geoLock) {
						cachedGeoLocation = parcel;
					}

					if (deliverAsDirect) {
						deliverCachedLocation(parcel);
					}
				}
			}
		} catch (Throwable localThrowable) {
			LogUtil.logError("FusionLocation", "setLastGeoLocation", localThrowable);
		}
	}

	public final void dispatchLocation(AMapLocation amapLocation) {
		// A fix with error code 15 is dropped unless the mode is high accuracy.
		if ((amapLocation.getErrorCode() != 15) || (AMapLocationClientOption.AMapLocationMode.Hight_Accuracy.equals(option.getLocationMode()))) {
			// In high-accuracy mode with a positive device distance filter, lastRequestTime is
			// left alone. Every other dispatched fix restamps it, which restarts the
			// notifyLocationChanged throttle.
			if ((option.getLocationMode().equals(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)) && (option.getDeviceModeDistanceFilter() > 0.0F)) {
				if (handler == null) {
					return;
				}
			} else {
				lastRequestTime = SystemClock.elapsedRealtime();
				if (handler == null) return;
			}

			Message localMessage = Message.obtain();
			localMessage.obj = amapLocation;
			localMessage.what = 23;
			// The handler receives the fix itself as message 23; with no handler, nothing is sent.
			handler.sendMessage(localMessage);
		}
	}

	/**
	 * Example with the default 240: a geo location 100 away has its address copied and reversegeo
	 * set to true, while one 300 away sets it to false. Nothing changes when no address is needed
	 * or no geo location exists.
	 */
	public final void markReverseGeo(AMapLocation location, AMapLocation geoLocation) {
		if ((geoLocation != null) && (option.isNeedAddress())) {
			boolean hasReverse = true;
			if (FeatureFlags.distance(location, geoLocation) < maxGeoDistance) {
				LogUtil.copyAddress(location, geoLocation);
			} else {
				hasReverse = false;
			}
			location.setReversegeo(hasReverse);
		}
	}

	public final void tryUseCachedLocation() {
		// The static fix is reused only if it is under 5000 ms old by elapsed realtime, is valid,
		// and is not a mock fix unless mock locations are enabled.
		if ((SystemClock.elapsedRealtime() - lastLocationTime <= 5000L) && (FeatureFlags.isValid(lastLocation)) && ((option.isMockEnable()) || (!lastLocation.isMock()))) {
			SystemClock.elapsedRealtime();
			// shouldDeliver decides from once-mode, address need, error code and ad code whether
			// the fix can go out now. Otherwise the fix is parked in the cache for
			// deliverCachedLocation.
			boolean useOld = EncodeUtils.shouldDeliver(option.isOnceLocation(), option.isNeedAddress(), lastLocation.getErrorCode(), lastLocation.getAdCode());
			if (useOld) {
				locationCache.clear();
				dispatchLocation(lastLocation);
				return;
			}

			locationCache.put(lastLocation);
		}
	}

	public final void requestLocationUpdates(AMapLocationClientOption option) {
		this.option = option;
		// A null option is replaced by a default one, so the other methods read option without
		// null checks.
		if (option == null) this.option = new AMapLocationClientOption();
		locationCache.clear();
		try {
			lastSavedTime = PrefUtils.getLong(context, "pref", "lagt", lastSavedTime);
		} catch (Throwable localThrowable) {
		}
		try {
			tryUseCachedLocation();
			SystemClock.elapsedRealtime();
			// The listener and request entry are built once and reused, so the request keeps the
			// settings of the first call after construction or reset.
			if (listener == null) {
				LocationDispatcher requestListener = new LocationDispatcher(0);
				requestListener.target = this;
				listener = requestListener;
			}
			if (request == null) {
				request = new LocationListenerEntry();
				request.type = 4;
				request.listener = listener;
				request.distanceFilter = this.option.getDeviceModeDistanceFilter();
				// Protocol is 1 for HTTPS and 0 otherwise; language below is 2 for EN and 1
				// otherwise.
				request.protocol = this.option.getLocationProtocol().equals(AMapLocationClientOption.AMapLocationProtocol.HTTPS) ? 1 : 0;
				request.interval = this.option.getInterval();
				request.language = this.option.getGeoLanguage().equals(AMapLocationClientOption.GeoLanguage.EN) ? 2 : 1;
				request.sensorEnable = this.option.isSensorEnable();
				request.needAddress = this.option.isNeedAddress();
				request.httpTimeout = this.option.getHttpTimeOut();
			}
			requestQueue.addRequest(request);
		} catch (SecurityException localSecurityException) {
			// A permission failure is reported through ErrorReport instead of propagating.
			ErrorReport.report(2121, null);
		} catch (Throwable localThrowable) {
			localThrowable.getMessage();
			LogUtil.logError("FusionLocation", "requestLocationUpdates part2", localThrowable);
		}
	}

	public final void deliverCachedLocation(AMapLocation geoLocation) {
		// Only the head cache entry is considered. It is dispatched only when take returns true
		// for it.
		LocationCache entry = locationCache.peek();
		if (entry != null) {
			AMapLocation location = entry.location;
			synchronized (geoLock) {
				markReverseGeo(location, geoLocation);
			}

			if ((EncodeUtils.shouldDeliver(option.isOnceLocation(), option.isNeedAddress(), location.getErrorCode(), location.getAdCode())) && (locationCache.take(entry))) {
				dispatchLocation(location);
			}
		}
	}

	public final void notifyLocationChanged(AMapLocation location) {
		if ((FeatureFlags.isValid(location)) && (handler != null)) {
			long currentTimeMillis = SystemClock.elapsedRealtime();
			// Throttle example: with interval 30000, fixes within 22000 ms of lastRequestTime are
			// skipped. Intervals of 8000 or less never throttle.
			if ((option.getInterval() > 8000L) && (currentTimeMillis - lastRequestTime <= option.getInterval() - 8000L)) {
				return;
			}

			Bundle localBundle = new Bundle();
			localBundle.putDouble("lat", location.getLatitude());
			localBundle.putDouble("lon", location.getLongitude());
			localBundle.putBoolean("isOffset", location.isOffset());
			localBundle.putFloat("radius", location.getAccuracy());
			localBundle.putLong("time", location.getTime());
			localBundle.putInt("locationType", location.getLocationType());
			Message localMessage = Message.obtain();
			localMessage.setData(localBundle);
			localMessage.what = 24;
			// Only report when no geo location is cached or the fix moved far enough from it
			synchronized (this.geoLock) {
				if ((cachedGeoLocation == null) || (FeatureFlags.distance(location, cachedGeoLocation) > minGeoDistance)) {
					handler.sendMessage(localMessage);
				}
			}
		}
	}

	/**
	 * Shifts the fix to GCJ02 only when its coordinates need an offset and the option enables
	 * offset. Otherwise, or if conversion throws, the fix is marked unshifted and WGS84.
	 */
	public final void convertToGcj02(AMapLocation location) {
		try {
			if ((LogUtil.needsOffset(location.getLatitude(), location.getLongitude())) && (option.isOffset())) {
				DPoint localDPoint = CoordConverter.convert(context, new DPoint(location.getLatitude(), location.getLongitude()));
				location.setLatitude(localDPoint.getLatitude());
				location.setLongitude(localDPoint.getLongitude());
				location.setOffset(option.isOffset());
				location.setCoordType("GCJ02");
				return;
			}
			location.setOffset(false);
			location.setCoordType("WGS84");
		} catch (Throwable localThrowable) {
		}
		location.setOffset(false);
		location.setCoordType("WGS84");
	}
}
