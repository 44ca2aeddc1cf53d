package app.display;

import android.graphics.Point;

/** A rounded display corner: type (0 top-left .. 3 bottom-left), radius and centre. */
public final class CornerInfo {
    public final int type;
    public final int radius;
    public final Point center;

    public CornerInfo(int type, int radius, Point center) {
        this.type = type;
        this.radius = radius;
        this.center = center;
    }
}
