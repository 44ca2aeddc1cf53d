/*
 * Forwards each call unchanged to the wrapped Cursor, whose position and lifetime belong to
 * whoever holds this proxy; close releases it.
 */
package app.bridge2;

import android.database.Cursor;

// Thin wrapper over a query's Cursor, as the store classes hand it out.
public final class CursorProxy {

    public final Cursor cursor;

    public CursorProxy(Cursor cursor) {
        this.cursor = cursor;
    }

    /**
     * Returns false for an empty result, so callers can skip their read loop.
     */
    public boolean moveToFirst() {
        return cursor.moveToFirst();
    }

    public boolean moveToNext() {
        return cursor.moveToNext();
    }

    public boolean isAfterLast() {
        return cursor.isAfterLast();
    }

    /**
     * Column indexes are zero-based, in the order of the query's projection.
     */
    public long getLong(int column) {
        return cursor.getLong(column);
    }

    public int getInt(int column) {
        return cursor.getInt(column);
    }

    public String getString(int column) {
        return cursor.getString(column);
    }

    public void close() {
        cursor.close();
    }
}
