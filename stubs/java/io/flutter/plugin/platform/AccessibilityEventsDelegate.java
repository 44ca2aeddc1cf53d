// Stand-in for the Flutter embedding: forwards platform-view accessibility events to the bridge.
package io.flutter.plugin.platform;

import io.flutter.view.AccessibilityBridge;

public class AccessibilityEventsDelegate {
    public AccessibilityBridge accessibilityBridge;
}
