/*
 * Runs one of four small jobs chosen by kind on the string it was built with. Kind 0 updates
 * DeviceInfo.sessionTag, kind 1 deletes aged files under a directory, and kind 2 submits the
 * string to the Dispatcher. Any other kind looks for a cookie named by CookieManager.holder and
 * stores it. Both fields are final, so a task always repeats the same job on the same string each
 * time it runs.
 */
package app.task;

import app.cache.CacheWriter;
import app.common.CookieHolder;
import app.core2.Dispatcher;
import device.DeviceInfo;
import app.filter.AgeFileFilter;
import app.net.CookieManager;

import anet.channel.util.ALog;

import com.meizu.cloud.pushinternal.DebugLogger;

import java.io.File;
import java.net.HttpCookie;
import java.util.Iterator;

public final class BackgroundTask implements Runnable {
    public final int kind;
    public final String data;

    public BackgroundTask(String data, int kind) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void run() {
        Iterator<HttpCookie> it;
        HttpCookie next;
        switch (kind) {
            case 0:
                String value = this.data;
                // Only a non-empty value that differs from the current tag replaces it; an empty
                // or equal value leaves the tag untouched.
                if (!DeviceInfo.isEmpty(value) && !value.equals(DeviceInfo.sessionTag)) {
                    DeviceInfo.sessionTag = value;
                    return;
                }
                return;
            case 1:
                String tag = "AbstractPushNotification";
                String actionName = this.data;
                // Files older than one day are removed
                String timeSting = String.valueOf(System.currentTimeMillis() - 86400000);
                File file = new File(actionName);
                File[] files = new File[0];
                // listFiles is called only for a directory; for a missing path or a plain file the
                // empty array keeps the delete loop from running.
                if (file.isDirectory()) {
                    // The cutoff reaches AgeFileFilter as the decimal string of an
                    // epoch-millisecond value.
                    files = file.listFiles(new AgeFileFilter(timeSting));
                }
                for (File expired : files) {
                    CacheWriter.deleteFile(expired.getPath());
                    DebugLogger.i(tag, "Delete file directory " + expired.getName() + "\n");
                }
                return;
            case 2:
                Dispatcher.getInstance().submit(this.data, true);
                return;
            default:
                String cookieHeader = this.data;
                // Without a holder there is no cookie name to match, so the header is ignored.
                if (CookieManager.holder != null) {
                    try {
                        it = HttpCookie.parse(cookieHeader).iterator();
                        // Walks the parsed cookies until one has the holder's name; if none does,
                        // the method returns without changing or saving anything.
                        do {
                            if (!it.hasNext()) {
                                return;
                            }
                            next = it.next();
                        } while (!next.getName().equals((String) CookieManager.holder.name));
                        // The matched cookie's string form and domain are stored together with the
                        // whole raw header, and save then persists the holder.
                        CookieManager.holder.value = next.toString();
                        CookieManager.holder.domain = next.getDomain();
                        CookieHolder cookieHolder = CookieManager.holder;
                        cookieHolder.rawCookie = cookieHeader;
                        cookieHolder.save();
                    } catch (Exception e) {
                        ALog.e("anet.CookieManager", "cookieMonitorSave error.", null, e, new Object[0]);
                    }
                }
                return;
        }
    }
}
