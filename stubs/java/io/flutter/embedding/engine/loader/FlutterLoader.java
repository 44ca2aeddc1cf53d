// Stand-in for the Flutter embedding: the loader, reduced to its native interface.
package io.flutter.embedding.engine.loader;

import io.flutter.embedding.engine.FlutterJNI;

public class FlutterLoader {
    public final FlutterJNI flutterJNI = new FlutterJNI();
}
