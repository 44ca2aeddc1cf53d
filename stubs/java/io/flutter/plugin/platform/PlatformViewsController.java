// Stand-in for the Flutter embedding: the platform views controller: its views by id, those shown
// through a virtual display, the handler of the flutter/platform_views calls, and the frame end.
// Views come from the factories registered by view type (Flutter's PlatformViewRegistry).
package io.flutter.plugin.platform;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import callbacks.ResizeResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import platformviews.CreateRequest;
import platformviews.PlatformViewHandler;
import platformviews.ResizeRequest;
import platformviews.TouchEvent;

public class PlatformViewsController {
    public final AccessibilityEventsDelegate accessibilityEventsDelegate = new AccessibilityEventsDelegate();
    public final SparseArray<View> platformViews = new SparseArray<>();
    public final SparseArray<View> virtualDisplayViews = new SparseArray<>();
    /** View type -> factory (PlatformViewRegistry.registerViewFactory). */
    public final Map<String, Function<Context, View>> factories = new HashMap<>();
    public Context context;
    public PlatformViewHandler channelHandler = new PlatformViewHandler() {
        @Override
        public void createLayerView(CreateRequest request) {
            platformViews.put(request.viewId, createView(request));
        }

        @Override
        public long createTextureView(CreateRequest request) {
            View view = createView(request);
            view.setLayoutParams(new ViewGroup.LayoutParams((int) request.logicalWidth, (int) request.logicalHeight));
            platformViews.put(request.viewId, view);
            // No engine textures here: the view id stands for its texture id.
            return request.viewId;
        }

        @Override
        public void dispose(int viewId) {
            if (getPlatformViewById(viewId) == null) {
                Log.e("PlatformViewsController", "Disposing unknown platform view with id: " + viewId);
                return;
            }
            platformViews.remove(viewId);
            virtualDisplayViews.remove(viewId);
        }

        @Override
        public void resize(ResizeRequest request, ResizeResult callback) {
            View view = view(request.viewId, "Trying to resize unknown platform view with id: ");
            view.setLayoutParams(new ViewGroup.LayoutParams((int) request.newLogicalWidth, (int) request.newLogicalHeight));
            callback.onResized((int) request.newLogicalWidth, (int) request.newLogicalHeight);
        }

        @Override
        public void offset(int viewId, double top, double left) {
            View view = view(viewId, "Setting offset for unknown platform view with id: ");
            view.setTranslationX((float) left);
            view.setTranslationY((float) top);
        }

        @Override
        public void onTouch(TouchEvent event) {
            View view = view(event.viewId, "Sending touch to an unknown view with id: ");
            // The first pointer's coordinates: [orientation, pressure, size, toolMajor, toolMinor,
            // touchMajor, touchMinor, x, y].
            List coords = (List) ((List) event.rawPointerCoords).get(0);
            MotionEvent motionEvent = MotionEvent.obtain(event.downTime.longValue(), event.eventTime.longValue(), event.action,
                    ((Number) coords.get(7)).floatValue(), ((Number) coords.get(8)).floatValue(), event.metaState);
            view.dispatchTouchEvent(motionEvent);
            motionEvent.recycle();
        }

        @Override
        public void setDirection(int viewId, int direction) {
            view(viewId, "Setting direction to an unknown view with id: ").setLayoutDirection(direction);
        }

        @Override
        public void clearFocus(int viewId) {
            view(viewId, "Clearing focus on an unknown view with id: ").clearFocus();
        }

        @Override
        public void setHierarchySync(boolean enabled) {
            synchronizeToNativeViewHierarchy = enabled;
        }
    };
    public boolean synchronizeToNativeViewHierarchy = true;
    /** Frames finished, and whether the last one was rendered through image readers. */
    public int framesFinished;
    public boolean lastFrameUsedImageReaders;

    View createView(CreateRequest request) {
        Function<Context, View> factory = factories.get(request.viewType);
        if (factory == null) {
            throw new IllegalStateException("Trying to create a platform view of unregistered type: " + request.viewType);
        }
        if (getPlatformViewById(request.viewId) != null) {
            throw new IllegalStateException("Trying to create an already created platform view, view id: " + request.viewId);
        }
        View view = factory.apply(context);
        view.setLayoutDirection(request.direction);
        return view;
    }

    View view(int viewId, String unknown) {
        View view = getPlatformViewById(viewId);
        if (view == null) {
            throw new IllegalStateException(unknown + viewId);
        }
        return view;
    }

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
