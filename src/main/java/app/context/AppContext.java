package app.context;

import android.content.Context;

import app.services.ServiceHolder;
import app.threading.WorkerFactory;
import city.grid.GridEdgeCache;
import collection.CollectionCallback;

/**
 * The engine's global locator. InitThread fills it once its looper is ready; until then the
 * fields are null and callers run their work inline or skip it.
 */
public final class AppContext {
    /** The application context. */
    public static volatile Context context;
    /** Lazily built system-service wrappers (GNSS, cell, Wi-Fi scan, sensors, matcher). */
    public static volatile ServiceHolder services;
    /** Handler and thread factory for every engine component. */
    public static volatile WorkerFactory workers;
    /** The engine's main looper ("alocmain"). */
    public static volatile CollectionCallback mainCallback;
    /** Hot-area city grid, written by CityGridCacheLoader. */
    public static volatile GridEdgeCache cityGrid;
    public static volatile Object guard = new Object();
    public static volatile Object clock = new Object();
    /** The key/value store and the factory of the collection tunnel (ChannelHandler.startTunnel). */
    public static volatile app.core2.KeyValueStore keyValueStore = new app.core2.KeyValueStore();
    public static volatile app.collect.TunnelFactory tunnelFactory;

    private AppContext() {
    }

    /** The engine's SQLite files (collection store, offline data). */
    public static final storage.DatabaseFactory database = new storage.DatabaseFactory();
    /** Sensor-batch listeners of the collection sessions. */
    public static final java.util.concurrent.atomic.AtomicReference<listeners.ListenerManager> listeners =
            new java.util.concurrent.atomic.AtomicReference<>(new listeners.ListenerManager());

    private static final AppContext instance = new AppContext();
    private static final okhttp3.OkHttpClient httpClient = new okhttp3.OkHttpClient();

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Posts a location request (PushUtils.sendGzipRequest) in the background. The answer is left in
     * request.responseCode / responseBody, or request.error; then the session is notified on it.
     */
    public void send(final app.collect.LocationRequest request, final Object session) {
        okhttp3.Request call = new okhttp3.Request.Builder().url(request.url).headers(request.builtHeaders)
                .post(okhttp3.RequestBody.create(request.body, null)).build();
        httpClient.newCall(call).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call c, java.io.IOException e) {
                request.error = e;
                notifySession(session);
            }

            @Override
            public void onResponse(okhttp3.Call c, okhttp3.Response response) throws java.io.IOException {
                if (!request.cancelled) {
                    request.responseCode = response.code();
                    request.responseBody = response.body() != null ? response.body().bytes() : null;
                }
                response.close();
                notifySession(session);
            }
        });
    }

    private static void notifySession(Object session) {
        synchronized (session) {
            session.notifyAll();
        }
    }

    /** Network location requests of the GNSS provider. */
    public static final requests.NetworkRequester network = new requests.NetworkRequester();
    /** Open-sky decision tree of the GNSS algorithms (built on first use), its name and size. */
    public static volatile sensor.DecisionTree model;
    public static volatile String modelName;
    public static volatile int modelSize;
    /** GNSS mode of the location request; 2 and 3 keep the soft GNSS off. */
    public static volatile int gnssMode;
    /** Last GNSS provider status (2 dispatched, 1 held with gnssStatusReason, 3 pending) and its source. */
    public static volatile int gnssStatus;
    public static volatile int gnssStatusReason;
    public static volatile boolean gnssStatusFromGps;

    public static int getGnssMode() {
        return gnssMode;
    }

    public static void updateStatus(int status, int reason, boolean fromGps) {
        gnssStatus = status;
        gnssStatusReason = reason;
        gnssStatusFromGps = fromGps;
    }

    /** Engine components InitThread builds (main/aux typed components, support service, state handler). */
    public static volatile app.core2.TypedComponent mainComponent;
    public static volatile app.core2.TypedComponent auxComponent;
    public static volatile app.support.SupportService support;
    public static volatile app.state.TypedHandler stateHandler;
    public static volatile app.gnss.GnssNative gnssNative;
    /** The push-service holder built from the host's schema factory. */
    public static volatile com.xiaomi.push.service.S_2 pushService;
    /** Whether the last applied location scene was a navigation scene (LocSceneTask). */
    public static volatile boolean navScene;
    /** Maps access point MACs and cell keys to numeric ids (offline location). */
    public static final ids.IdResolver resolver = new ids.IdResolver();

    /** Encryption of request parameters for the location servers (stand-in: always refuses). */
    public static final app.net.RequestCipher cipher = new app.net.RequestCipher();

    /** HTTP client towards the location servers (stand-in: every request is refused). */
    public static app.net.HttpClient httpClient() {
        return app.net.HttpClient.INSTANCE;
    }
}
