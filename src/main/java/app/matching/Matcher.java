/*
 * Declares a distance between two float vectors, plus operations that submit, bind and attach byte
 * data to bitmaps and look up tile entries by index.
 */
package app.matching;

import app.push.ByteString;

import app.bitmap.BitmapBuffer;

import app.tiles.TileEntry;

public interface Matcher {
    float distance(float[] first, float[] second);

    void submit(BitmapBuffer bitmap);

    void bind(BitmapBuffer bitmap, int index);

    boolean attach(BitmapBuffer bitmap, int from, int to, ByteString data);

    TileEntry lookup(int index);
}
