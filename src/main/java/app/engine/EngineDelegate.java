package app.engine;

import app.push.ByteString;

import app.matching.Matcher;

import app.bitmap.BitmapBuffer;

import app.provider.MapProvider;

import app.tiles.TileEntry;

/**
 * Forwards each Matcher call unchanged to the shared MapProvider.instance, so every delegate acts
 * on that single provider's state and results.
 */
public final class EngineDelegate implements Matcher {

    @Override
    public final void bind(BitmapBuffer buffer, int id) {
        MapProvider.instance.bind(buffer, id);
    }

    @Override
    public final boolean attach(BitmapBuffer buffer, int level, int id, ByteString bs) {
        return MapProvider.instance.attach(buffer, level, id, bs);
    }

    @Override
    public final void submit(BitmapBuffer buffer) {
        MapProvider.instance.submit(buffer);
    }

    @Override
    public final TileEntry lookup(int id) {
        return MapProvider.instance.lookup(id);
    }

    @Override
    public final float distance(float[] a, float[] b) {
        return MapProvider.instance.distance(a, b);
    }
}
