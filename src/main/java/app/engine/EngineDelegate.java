package app.engine;

import R5.ByteString;

import U2.Matcher;

import c5.BitmapBuffer;

import app.provider.MapProvider;

import s2.TileEntry;

/**
 * Forwards each Matcher call unchanged to the shared MapProvider.INSTANCE, so every delegate acts
 * on that single provider's state and results.
 */
public final class EngineDelegate implements Matcher {

    @Override
    public final void bind(BitmapBuffer buffer, int id) {
        MapProvider.INSTANCE.bind(buffer, id);
    }

    @Override
    public final boolean attach(BitmapBuffer buffer, int level, int id, ByteString bs) {
        return MapProvider.INSTANCE.attach(buffer, level, id, bs);
    }

    @Override
    public final void submit(BitmapBuffer buffer) {
        MapProvider.INSTANCE.submit(buffer);
    }

    @Override
    public final TileEntry lookup(int id) {
        return MapProvider.INSTANCE.lookup(id);
    }

    @Override
    public final float distance(float[] a, float[] b) {
        return MapProvider.INSTANCE.distance(a, b);
    }
}
