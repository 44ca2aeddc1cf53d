// Stand-in for the Xiaomi push SDK's NotificationClickedActivity (a transparent activity that
// forwards a notification click and finishes).
package com.xiaomi.mipush.sdk;

import android.app.Activity;

public class NotificationClickedActivity extends Activity {
}
