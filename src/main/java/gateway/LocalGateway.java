package gateway;

import java.util.concurrent.ConcurrentHashMap;

// Target of the "gateway" cloud-config section: the local gateway switches, domain pairs and the
// stored limit strategies.
public final class LocalGateway {

    public volatile boolean enabled;
    public volatile boolean domainProxy;
    public volatile boolean limit;
    public boolean strategiesLoaded;
    public final ConcurrentHashMap domainPairs = new ConcurrentHashMap();
    public final ConcurrentHashMap strategies = new ConcurrentHashMap();
}
