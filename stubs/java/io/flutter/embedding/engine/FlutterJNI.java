// Stand-in for the Flutter embedding: the engine's native interface. There is no native engine
// here; the calls the app makes do nothing.
package io.flutter.embedding.engine;

public class FlutterJNI {
    public void prefetchDefaultFontManager() {}
}
