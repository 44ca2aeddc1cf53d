/*
 * Listens for cloud config under one section name and applies it to the object passed at
 * construction. The constructor chosen fixes both the section name and the kind code that
 * applyConfig switches on. Each branch reads its section from CloudConfigStore, with an empty
 * object as the default. It copies known fields onto the target or onto static settings and keeps
 * the current value when a field is absent. The collection branch also restarts an active
 * collection when its primary or secondary switch flips. The gateway branch rebuilds the domain
 * pairs and loads saved limit strategies once. reset does nothing for any kind.
 */
package app.estimate;

import N4.e3_2;

import app.bridge.CollectionStateHolder;
import collect.PrimaryOption;
import collect.SecondaryOption;

import app.push.PushUtils;

import app.core2.StorageConfig;

import location.iod.NmeaHolder;

import app.gnss2.GpsLocationProvider;

import com.xiaomi.push.service.S_2;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import cloud.CloudConfigStore;

import cloud.ConfigListener;

import gateway.GatewayStrategy;

import gateway.LocalGateway;

import scan.CollectionManager;

import ephemeris.EphemerisConfig;

import app.bitmap.BitmapBuffer;

import util.FileUtils;

import util.FeatureFlags;

import logging.Logger2;

public final class ConfigSyncTask extends ConfigListener {

    /**
     * Selects the applyConfig branch: 0 age, 1 collection, 2 gateway, 3 ephemeris, 4 NMEA, and 5
     * heartbeat, which the default branch handles.
     */
    public final int kind;
    /**
     * Cast in applyConfig to the type that matches kind.
     */
    public final Object target;

    public ConfigSyncTask(CollectionManager secondApEstimator) {
        super("c");
        kind = 1;
        target = secondApEstimator;
    }

    public ConfigSyncTask(S_2 gatewayHolder) {
        super("gateway");
        kind = 2;
        target = gatewayHolder;
    }

    public ConfigSyncTask(EphemerisConfig ephemerisTable) {
        super("ephemeris");
        kind = 3;
        target = ephemerisTable;
    }

    public ConfigSyncTask(GpsLocationProvider gpsLocationProvider) {
        super("heartbeat");
        kind = 5;
        target = gpsLocationProvider;
    }

    /**
     * The age branch does not use its target's state; the values go into static PushUtils
     * settings.
     */
    public ConfigSyncTask(EditorSession editorSession) {
        super("age");
        kind = 0;
        target = editorSession;
    }

    public ConfigSyncTask(NmeaHolder nmeaHolder) {
        super("nmea_gga");
        kind = 4;
        target = nmeaHolder;
    }

    private final void resetAge() {
    }

    private final void resetCollection() {
    }

    private final void resetGateway() {
    }

    private final void resetEphemeris() {
    }

    private final void resetNmea() {
    }

    private final void resetHeartbeat() {
    }

    /**
     * Runs the branch for kind. Reading errors are swallowed, so fields read before a failure stay
     * applied and later ones keep their previous values.
     */
    @Override
    public final void applyConfig() {

        switch (kind) {
            case 0:
                EditorSession session = (EditorSession) target;
                CloudConfigStore ageConfigStore = CloudConfigStore.instance;
                JSONObject ageConfig = ageConfigStore.getConfig("age", new JSONObject());

                session.getClass();

                if (ageConfig != null) {
                    try {
                        // DualTypeEstimator reads these statics on every call. wlt and wls set the
                        // access-point threshold and limit, clt and cls set the cell ones, and
                        // fresh switches the elapsed-time adjustment in setStoredTime.
                        PushUtils.defaultTimeout = ageConfig.optInt("wlt", PushUtils.defaultTimeout);
                        PushUtils.defaultDelay = ageConfig.optInt("wls", PushUtils.defaultDelay);
                        PushUtils.maxInterval = ageConfig.optInt("clt", PushUtils.maxInterval);
                        PushUtils.batchSize = ageConfig.optInt("cls", PushUtils.batchSize);
                        PushUtils.enabled = ageConfig.optBoolean("fresh", PushUtils.enabled);
                    } catch (Throwable ignored) {
                    }
                }
                return;
            case 1:
                CollectionManager secondApEstimator = (CollectionManager) target;
                CloudConfigStore collectConfigStore = CloudConfigStore.instance;
                JSONObject collectConfig = collectConfigStore.getConfig("c", new JSONObject());

                if (collectConfig != null) {
                    try {

                        boolean switchOn;
                        // Any cs value other than 1 turns collection off, and a missing cs counts
                        // as 1.
                        if (collectConfig.optInt("cs", 1) == 1) {
                            switchOn = true;
                        } else {
                            switchOn = false;
                        }

                        secondApEstimator.enabled = switchOn;
                    } catch (Exception ignored) {
                    }
                }

                // update runs even when the section could not be read.
                secondApEstimator.update();
                e3_2 holder = secondApEstimator.holder;
                if (holder != null) {
                    CollectionStateHolder stateHolder = (CollectionStateHolder) holder.b;
                    if (stateHolder != null) {
                        synchronized (stateHolder) {
                            if (stateHolder.active) {
                                e3_2 options = (e3_2) stateHolder.config;
                                // Under the holder's lock, the two switches are captured before
                                // parsing so that only an actual flip of either one triggers
                                // restart.
                                boolean primaryEnabled = ((PrimaryOption) options.b).enabled;
                                boolean secondaryEnabled = ((SecondaryOption) options.c).enabled;

                                BitmapBuffer.parse(collectConfig, options);
                                e3_2 updatedOptions = (e3_2) stateHolder.config;
                                if (((PrimaryOption) updatedOptions.b).enabled != primaryEnabled || ((SecondaryOption) updatedOptions.c).enabled != secondaryEnabled) {
                                    stateHolder.restart();
                                }
                            }
                        }
                    }
                }
                return;
            case 2:
                // Every flag starts off, so a missing or unreadable gateway section disables the
                // gateway.
                Map preferencesMap = null;
                boolean enable = false;
                boolean domainProxy = false;
                boolean limit = false;
                String pairsText = null;

                try {
                    CloudConfigStore gatewayConfigStore = CloudConfigStore.instance;
                    JSONObject gatewayConfig = gatewayConfigStore.getConfig("gateway", new JSONObject());
                    if (gatewayConfig != null) {
                        enable = gatewayConfig.optBoolean("enable", false);
                        if (enable) {
                            domainProxy = gatewayConfig.optBoolean("domainpxy", false);
                            limit = gatewayConfig.optBoolean("limit", false);
                            if (domainProxy) {
                                pairsText = gatewayConfig.optString("domainpairs", "");
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

                LocalGateway localGateway = (LocalGateway) ((S_2) target).b;
                localGateway.getClass();

                localGateway.enabled = enable;
                // Domain proxy and limit stay off unless the gateway itself is enabled.
                localGateway.domainProxy = domainProxy && enable;
                localGateway.limit = limit && enable;
                // Cleared on every update so that pairs dropped from the config do not linger.
                localGateway.domainPairs.clear();

                // Pairs arrive as "host_target" entries joined by '&'.
                if (domainProxy && !FileUtils.isEmpty(pairsText)) {
                    try {
                        String[] pairs = pairsText.split("&");
                        for (String pair : pairs) {
                            String[] parts = pair.split("_");
                            // A pair without an underscore is skipped, and one fixed host is never
                            // mapped. With several underscores, only the first two parts are used.
                            // Example: "a.com_b.com" maps a.com to b.com.
                            if (parts.length > 1 && !"control.aps.location.example".equals(parts[0])) {
                                localGateway.domainPairs.put(parts[0], parts[1]);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }

                // The flag is set before loading, so strategies load only the first time limit is
                // on, and a failure during loading is not retried.
                if (localGateway.limit && !localGateway.strategiesLoaded) {
                    localGateway.strategiesLoaded = true;
                    try {
                        localGateway.strategies.clear();

                        StorageConfig keyValueStore = FeatureFlags.getKeyValueStore();
                        // The preferences are read under the store's lock. A failing getAll is
                        // logged and treated like a missing store.
                        synchronized (keyValueStore) {
                            SharedPreferences preferences = (SharedPreferences) keyValueStore.first;
                            if (preferences != null) {
                                try {
                                    preferencesMap = preferences.getAll();
                                } catch (Exception e) {
                                    Logger2.error("LocationKeyValue", e);
                                }
                            }
                        }

                        if (preferencesMap == null) {
                            // No store yet: the strategies load with a later update.
                            localGateway.strategiesLoaded = false;
                        } else
                        for (String key : (Set<String>) preferencesMap.keySet()) {
                            // Each key with this prefix names a strategy. The strategy is loaded
                            // and kept if its validity is positive; otherwise delete is called on
                            // it.
                            if (!FileUtils.isEmpty(key) && key.startsWith("GATEWAY_STRATEGY_")) {
                                String strategyName = key.replace("GATEWAY_STRATEGY_", "");
                                GatewayStrategy strategy = new GatewayStrategy(strategyName);
                                strategy.load();

                                if (strategy.getValidity() > 0L) {
                                    localGateway.strategies.put(strategyName, strategy);
                                    continue;
                                }
                                Logger2.info("LocalGateway", "limit strategy delete when init of " + strategyName);
                                strategy.delete();
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }

                Logger2.info("LocalGateway", "update enable:" + localGateway.enabled + "，domain:" + localGateway.domainProxy + "，limit:" + localGateway.limit);

                return;
            case 3:
                EphemerisConfig ephemerisTable = (EphemerisConfig) target;
                CloudConfigStore ephemerisConfigStore = CloudConfigStore.instance;
                JSONObject ephemerisConfig = ephemerisConfigStore.getConfig("ephemeris", new JSONObject());

                // A null section is replaced by an empty object, so each field keeps its current
                // value.
                if (ephemerisConfig == null) {
                    ephemerisTable.getClass();
                    ephemerisConfig = new JSONObject();
                }

                ephemerisTable.lurl = ephemerisConfig.optString("lurl", ephemerisTable.lurl);
                ephemerisTable.surl = ephemerisConfig.optString("surl", ephemerisTable.surl);
                ephemerisTable.retry = ephemerisConfig.optInt("retry", ephemerisTable.retry);
                return;
            case 4:
                NmeaHolder nmeaHolder = (NmeaHolder) target;
                CloudConfigStore nmeaConfigStore = CloudConfigStore.instance;
                JSONObject nmeaConfig = nmeaConfigStore.getConfig("nmea_gga", new JSONObject());

                nmeaHolder.getClass();

                if (nmeaConfig != null) {
                    // Sets a static flag, so the value is shared by every holder.
                    NmeaHolder.initialized = nmeaConfig.optBoolean("enable", NmeaHolder.initialized);
                }

                return;
            default:
                // Kind 5 lands here.
                GpsLocationProvider gpsLocationProvider = (GpsLocationProvider) target;
                CloudConfigStore heartbeatConfigStore = CloudConfigStore.instance;
                JSONObject heartbeatConfig = heartbeatConfigStore.getConfig("heartbeat", new JSONObject());
                try {
                    // A missing field keeps the provider's current setting.
                    gpsLocationProvider.cacheUploadEnabled = heartbeatConfig.optBoolean("enable", gpsLocationProvider.cacheUploadEnabled);
                    gpsLocationProvider.cacheIntervalBase = heartbeatConfig.optInt("default_time", gpsLocationProvider.cacheIntervalBase);
                    gpsLocationProvider.cacheUploadInterval = heartbeatConfig.optInt("high_frequency", gpsLocationProvider.cacheUploadInterval);
                    gpsLocationProvider.distanceThreshold = heartbeatConfig.optInt("dis_threshold", gpsLocationProvider.distanceThreshold);
                } catch (Exception ignored) {
                }
                return;
        }
    }

    @Override
    public final void reset() {

        // No kind does any work on reset.
        int mode = kind;

        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            default:
                return;
        }
    }
    
}
