/*
 * Forwards every Matcher call to a CacheState created once on first use and cached by
 * LazyDelegate. The calls cover tile submission, floor lookup, distance between two float arrays,
 * binding a tile at an angle and attaching sized data.
 */
package app.provider;

import java.util.HashMap;

import app.context.AppContext;
import app.push.ByteString;
import app.bitmap.BitmapBuffer;
import app.tiles.TileEntry;
import app.matching.Matcher;
import app.location.scan.CacheState;

/**
 * Map/tile provider. Lazily resolves the tile service implementation
 * (CacheState in app.location.scan) and delegates all calls to it.
 */
public final class MapProvider extends LazyDelegate implements Matcher {

    public static final MapProvider instance = new MapProvider();

    @Override
    public void submit(BitmapBuffer tile) {
        ((Matcher) getOrCreate()).submit(tile);
    }

    @Override
    public TileEntry lookup(int floorId) {
        return ((Matcher) getOrCreate()).lookup(floorId);
    }

    @Override
    public float distance(float[] a, float[] b) {
        return ((Matcher) getOrCreate()).distance(a, b);
    }

    @Override
    public void bind(BitmapBuffer tile, int angle) {
        ((Matcher) getOrCreate()).bind(tile, angle);
    }

    @Override
    public boolean attach(BitmapBuffer tile, int width, int height, ByteString data) {
        return ((Matcher) getOrCreate()).attach(tile, width, height, data);
    }

    /**
     * Builds the cache with an empty entries map. The map is a plain HashMap, so all callers going
     * through this provider share the same unsynchronized map.
     */
    @Override
    public final Object create() {
        // Null check on the shared app state.
        AppContext.guard.getClass();

        CacheState state = new CacheState();
        state.entries = new HashMap();
        new HashMap();
        return state;
    }
}
