// Stand-in for the Flutter embedding: the accessibility bridge of a Flutter view.
package io.flutter.view;

public class AccessibilityBridge {
}
