// Stand-in for the Meizu push SDK's MzSystemUtils (com.meizu.flyme.internet:push-internal, not served
// here): only the documents folder used by the push logger.
package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.os.Environment;

public class MzSystemUtils {
    public static String getDocumentsPath(Context context) {
        java.io.File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (dir == null) {
            dir = new java.io.File(context.getFilesDir(), Environment.DIRECTORY_DOCUMENTS);
        }
        return dir.getPath();
    }
}
