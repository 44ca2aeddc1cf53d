// Stand-in for the Flutter engine's PlatformViewsChannel.PlatformViewCreationRequest.
package platformviews;

import java.nio.ByteBuffer;

public final class CreateRequest {
    public final int viewId;
    public final String viewType;
    public final double logicalTop;
    public final double logicalLeft;
    public final double logicalWidth;
    public final double logicalHeight;
    public final int direction;
    /** 1 texture layer, 2 texture layer with hybrid fallback, 3 hybrid composition. */
    public final int displayMode;
    public final ByteBuffer params;

    public CreateRequest(int viewId, String viewType, double top, double left, double width, double height,
            int direction, int displayMode, ByteBuffer params) {
        this.viewId = viewId;
        this.viewType = viewType;
        this.logicalTop = top;
        this.logicalLeft = left;
        this.logicalWidth = width;
        this.logicalHeight = height;
        this.direction = direction;
        this.displayMode = displayMode;
        this.params = params;
    }
}
