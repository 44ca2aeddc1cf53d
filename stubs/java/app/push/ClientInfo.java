// Stand-in for the Xiaomi push SDK's registered client info (app id and registration id).
package app.push;

public class ClientInfo {
    public String id;
    public String appId;
}
