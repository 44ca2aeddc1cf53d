// Stand-in for the Flutter embedding: the activity that creates the engine, shows its Flutter view
// and hands the engine to configureFlutterEngine. The Dart side is whatever the host put in `dart`
// before the start.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterActivity extends Activity {
    public static DartExecutor.DartSide dart;

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this, dart);
        // The Flutter view: its keyboard manager takes the key events.
        setContentView(new FlutterView(this, flutterEngine.getDartExecutor()));
        configureFlutterEngine(flutterEngine);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {}

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
