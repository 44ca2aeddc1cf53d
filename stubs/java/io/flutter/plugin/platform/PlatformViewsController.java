// Stand-in for the Flutter embedding: the platform views controller: its views by id, those shown
// through a virtual display, the handler of the flutter/platform_views calls, and the frame end.
package io.flutter.plugin.platform;

import android.util.SparseArray;
import android.view.View;

import platformviews.PlatformViewHandler;

public class PlatformViewsController {
    public final AccessibilityEventsDelegate accessibilityEventsDelegate = new AccessibilityEventsDelegate();
    public final SparseArray<View> platformViews = new SparseArray<>();
    public final SparseArray<View> virtualDisplayViews = new SparseArray<>();
    public PlatformViewHandler channelHandler;
    public boolean synchronizeToNativeViewHierarchy = true;
    /** Frames finished, and whether the last one was rendered through image readers. */
    public int framesFinished;
    public boolean lastFrameUsedImageReaders;

    public boolean usesVirtualDisplay(int id) {
        return virtualDisplayViews.get(id) != null;
    }

    public View getPlatformViewById(int viewId) {
        View view = virtualDisplayViews.get(viewId);
        return view != null ? view : platformViews.get(viewId);
    }

    public void detachAccessibilityBridge() {
        accessibilityEventsDelegate.accessibilityBridge = null;
    }

    public void finishFrame(boolean isFrameRenderedUsingImageReaders) {
        framesFinished++;
        lastFrameUsedImageReaders = isFrameRenderedUsingImageReaders;
    }
}
