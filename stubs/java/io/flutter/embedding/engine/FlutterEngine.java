// Stand-in for the Flutter embedding: the engine, reduced to its Dart executor.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor;

    public FlutterEngine(DartExecutor.DartSide dart) {
        this.dartExecutor = new DartExecutor(dart);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
