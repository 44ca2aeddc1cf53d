// Stand-in for url_launcher_android's WebViewActivity: the in-app web view screen, closed by the
// "close action" broadcast (EventReceiver kind 1, registered while the screen exists).
package io.flutter.plugins.urllauncher;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.device.EventReceiver;

public class WebViewActivity extends Activity {
    public final EventReceiver closeReceiver = new EventReceiver(1, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextCompat.registerReceiver(this, closeReceiver, new IntentFilter("close action"), ContextCompat.RECEIVER_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
