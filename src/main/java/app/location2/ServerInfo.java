/*
 * Holds a provider string and an AMapLocationServer object in public fields, which are null until
 * assigned.
 */
package app.location2;

import com.autonavi.aps.amapapi.model.AMapLocationServer;

public final class ServerInfo {

    public String provider;
    public AMapLocationServer server;
}
