// Stand-in for the Flutter embedding: the controller of platform views rendered through hybrid
// composition++; it keeps its views by id and the handler that creates and drives them.
package io.flutter.plugin.platform;

import android.util.SparseArray;
import android.view.View;

import platformviews.PlatformViewHandler;

public class PlatformViewsController2 {
    public final AccessibilityEventsDelegate accessibilityEventsDelegate = new AccessibilityEventsDelegate();
    public final SparseArray<View> platformViews = new SparseArray<>();
    public PlatformViewHandler channelHandler;

    public View getPlatformViewById(int viewId) {
        return platformViews.get(viewId);
    }

    public void detachAccessibilityBridge() {
        accessibilityEventsDelegate.accessibilityBridge = null;
    }
}
