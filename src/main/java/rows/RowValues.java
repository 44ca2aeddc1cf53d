package rows;

import android.content.ContentValues;

// Column values of one row, as DatabaseHandle takes them.
public final class RowValues {

    public final ContentValues contentValues = new ContentValues();

    public void clear() {
        contentValues.clear();
    }

    public void putLong(String column, long value) {
        contentValues.put(column, value);
    }

    public void putInt(String column, int value) {
        contentValues.put(column, value);
    }
}
