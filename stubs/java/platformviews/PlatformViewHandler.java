// Stand-in for the Flutter engine's PlatformViewsChannel.PlatformViewsHandler: what the
// flutter/platform_views channel asks of the platform-views controller.
package platformviews;

import callbacks.ResizeResult;

public interface PlatformViewHandler {
    /** Hybrid composition: the view joins the Android view hierarchy. */
    void createLayerView(CreateRequest request);

    /** Texture layer: returns the texture id, or -2 when the view fell back to hybrid mode. */
    long createTextureView(CreateRequest request);

    void dispose(int viewId);

    void resize(ResizeRequest request, ResizeResult callback);

    void offset(int viewId, double top, double left);

    void onTouch(TouchEvent event);

    void setDirection(int viewId, int direction);

    void clearFocus(int viewId);

    void setHierarchySync(boolean enabled);
}
