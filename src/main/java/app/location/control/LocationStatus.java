/*
 * Keeps process-wide location control state in static fields and passes command events to
 * registered CommandListeners. handleCommand maps a command name to one event bit and updates the
 * matching state. It then feeds the bit to a lazily created handler or, when none can be created
 * yet, calls notifyListeners directly. isSceneMatch tests a '#'-delimited scene list against the
 * last sceneCode.
 */
package app.location.control;

import app.push.ByteString;

import com.amap.location.support.bean.location.AmapLocation;

import app.context.AppContext;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import messaging.MessageCallback;

import util.FileUtils;

public abstract class LocationStatus {
    /**
     * A copy-on-write set: notifyListeners walks a snapshot, so listeners added or removed during
     * delivery take effect on the next event.
     */
    public static final CopyOnWriteArraySet<CommandListener> listeners = new CopyOnWriteArraySet<>();
    public static volatile boolean enabled = true;
    public static volatile boolean navigating = false;
    public static volatile int sceneCode = -1;
    public static volatile int appId = -1;
    public static volatile int appFlag = -1;
    public static AmapLocation lastGpsLocation = null;
    public static AmapLocation lastHmsLocation = null;
    public static ByteString service = null;

    public static boolean isSceneMatch(String str) {
        if (FileUtils.isEmpty(str)) {
            return false;
        }
        // A lone "#" matches every scene. Otherwise the list must contain "#<sceneCode>#"; for
        // example, sceneCode 3 matches "#1#3#" but not "#13#".
        if ("#".equals(str)) {
            return true;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("#");
        sb.append(sceneCode);
        sb.append("#");
        return str.contains(sb.toString());
    }

    public static void notifyListeners(int i) {
        Iterator<CommandListener> it = listeners.iterator();
        while (it.hasNext()) {
            CommandListener next = it.next();
            if (next != null) {
                long mask = next.getMask();
                long bit = (long) i;
                // A listener gets an event when its mask holds every bit of i. Mask 6 receives
                // loc_scene (2) and cmdnavi (4) but not cmdappstatus (1).
                if ((mask & bit) == bit) {
                    next.onCommand(i);
                }
            }
        }
    }

    public static void handleCommand(int value, int flag, String command) {
        // event bit delivered to listeners; 0 means the command is unknown
        int i;
        switch (command) {
            case "cmdnavi":
                navigating = value > 0;
                i = 4;
                break;
            case "loc_scene":
                sceneCode = value;
                i = 2;
                break;
            case "adcode":
                i = 32;
                break;
            case "cmdappiod":
                appId = value;
                appFlag = flag;
                i = 16;
                break;
            case "cmdappexit":
                i = 8;
                break;
            case "cmdappstatus":
                enabled = value == 1;
                i = 1;
                break;
            default:
                i = 0;
                break;
        }
        if (i != 0) {
            // The handler is cached once created. Until AppContext has both a main callback and
            // workers, events go straight to notifyListeners.
            if (service == null && AppContext.mainCallback != null && AppContext.workers != null) {
                service = AppContext.workers.createHandler(AppContext.mainCallback, new MessageCallback(17));
            }
            if (service != null) {
                service.feed(null, i, value, flag);
            } else {
                notifyListeners(i);
            }
        }
    }
}
