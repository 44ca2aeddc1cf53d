/*
 * Plain data holder of session times, a count, an active flag and a cached location.
 */
package location.iod;

import cache.CachedLocation;

public final class IodSession {

    public long startTime;

    public long lastTime;

    public long lastFixTime;

    public int count;

    public boolean active;

    public CachedLocation location;
}
