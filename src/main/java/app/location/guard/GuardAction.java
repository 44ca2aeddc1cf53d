/*
 * Reacts to commands from LocationStatus listeners on behalf of one of four target kinds. Kind 0
 * reapplies the scene to a LocationGuarder's dispatcher, kind 1 starts or stops RTK sources on a
 * GpsLocationProvider, kind 2 repeats a CityLocator's pending request, and other kinds switch a
 * NetworkManager's listening with the navigation state. getMask reports which command bit each
 * kind asks for.
 */
package app.location.guard;

import app.gnss2.CityLocator;
import app.gnss2.GpsLocationProvider;
import app.location.control.CommandListener;
import app.location.control.LocationStatus;
import app.location.network.NetworkManager;
import location.filter.LocationSource;
import logging.Logger2;

/**
 * The kind fixes both the target's expected class and the mask returned by getMask, so the
 * two must be chosen together.
 */
public final class GuardAction implements CommandListener {
    public final int kind;
    public final Object target;

    public GuardAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final long getMask() {
        // Kinds 0 and 1 ask for bit 2, the command value they test; the default asks for 4, its
        // tested value; kind 2 asks for 32 but tests no value.
        switch (this.kind) {
            case 0:
                return 2L;
            case 1:
                return 2L;
            case 2:
                return 32L;
            default:
                return 4L;
        }
    }

    @Override
    public final void onCommand(int command) {
        switch (this.kind) {
            case 0:
                // Command 2 reapplies the current scene code as the guarder dispatcher's usage
                // mode.
                if (command == 2) {
                    ((LocationGuarder) this.target).dispatcher.setUsageMode(LocationStatus.sceneCode);
                    return;
                }
                return;
            case 1:
                if (command == 2) {
                    try {
                        GpsLocationProvider gpsLocationProvider = (GpsLocationProvider) this.target;
                        // Looks up the scene code wrapped in '#' characters, e.g. scene 5 as
                        // "#5#"; a match starts the RTK locator, otherwise it is stopped.
                        boolean contains = gpsLocationProvider.rtkScenes.contains("#" + LocationStatus.sceneCode + "#");
                        if (contains) {
                            LocationSource rtkLocator = gpsLocationProvider.rtkLocator;
                            if (rtkLocator != null) {
                                rtkLocator.start();
                            }
                        } else {
                            LocationSource rtkLocator = gpsLocationProvider.rtkLocator;
                            if (rtkLocator != null) {
                                rtkLocator.stop();
                            }
                        }
                        // Scene 5 asks hmsRtkHelper for a location. Any other scene tears the
                        // helper down, but only if it has located: requested is cleared, its
                        // provider stopped, its listener removed and located reset.
                        if (LocationStatus.sceneCode == 5) {
                            CityLocator helper = gpsLocationProvider.hmsRtkHelper;
                            if (helper != null) {
                                helper.requestLocation();
                            }
                        } else {
                            CityLocator helper = gpsLocationProvider.hmsRtkHelper;
                            if (helper != null && helper.located) {
                                helper.requested = false;
                                LocationSource provider = helper.provider;
                                if (provider != null) {
                                    provider.stop();
                                }
                                LocationStatus.listeners.remove(helper.listener);
                                helper.located = false;
                            }
                        }
                        Logger2.debug("gpsloc", "rtk scene:" + LocationStatus.sceneCode + "," + contains);
                        return;
                    } catch (Exception e) {
                        Logger2.error("gpsloc", e);
                        return;
                    }
                } else {
                    return;
                }
            case 2:
                CityLocator locator = (CityLocator) this.target;
                // Repeats the request only while the locator still has requested set, whatever the
                // command value.
                if (locator.requested) {
                    locator.requestLocation();
                    return;
                }
                return;
            default:
                if (command == 4) {
                    // Command 4 starts listening while navigating and stops it otherwise, in both
                    // cases only when the manager's timeoutMillis equals 1.
                    if (LocationStatus.navigating) {
                        NetworkManager manager = (NetworkManager) this.target;
                        if (manager.timeoutMillis == 1) {
                            manager.startListening();
                            return;
                        }
                        return;
                    }
                    NetworkManager manager = (NetworkManager) this.target;
                    if (manager.timeoutMillis == 1) {
                        manager.stopListening();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
