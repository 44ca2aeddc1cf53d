// Stand-in for the Xiaomi push SDK's client-info notification message.
package app.core2;

import java.util.HashMap;

public class ClientInfoEvent {
    public String appId;
    public String action;
    public String id;
    public HashMap<String, String> extra;
}
