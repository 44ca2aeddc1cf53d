// Stand-in for the Flutter embedding: the engine's native interface. There is no native engine
// here; the calls the app makes do nothing.
package io.flutter.embedding.engine;

public class FlutterJNI {
    public void prefetchDefaultFontManager() {}

    /** A semantics action on a node; no engine here, so it is only logged. */
    public void dispatchSemanticsAction(int nodeId, io.flutter.view.AccessibilityBridge.Action action) {
        dispatchSemanticsAction(nodeId, action, null);
    }

    public void dispatchSemanticsAction(int nodeId, io.flutter.view.AccessibilityBridge.Action action, Object args) {
        android.util.Log.d("FlutterJNI", "semantics action " + action + " on node " + nodeId);
    }
}
