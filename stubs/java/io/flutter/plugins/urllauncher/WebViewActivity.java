// Stand-in for url_launcher_android's WebViewActivity: the in-app web view screen, closed by the
// "close action" broadcast.
package io.flutter.plugins.urllauncher;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
