// Stand-in for the Qiku (360 OS) id manager bundled by Android_CN_OAID (repeackage.com.qiku.id,
// not served here). Without the vendor framework it reports unsupported and no id.
package repeackage.com.qiku.id;

public class QikuIdmanager {
    public boolean isSupported() {
        return false;
    }

    public String getOAID() {
        return null;
    }
}
