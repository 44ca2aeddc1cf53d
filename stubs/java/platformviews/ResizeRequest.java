// Stand-in for the Flutter engine's PlatformViewsChannel.PlatformViewResizeRequest.
package platformviews;

public final class ResizeRequest {
    public final int viewId;
    public final double newLogicalWidth;
    public final double newLogicalHeight;

    public ResizeRequest(int viewId, double newLogicalWidth, double newLogicalHeight) {
        this.viewId = viewId;
        this.newLogicalWidth = newLogicalWidth;
        this.newLogicalHeight = newLogicalHeight;
    }
}
