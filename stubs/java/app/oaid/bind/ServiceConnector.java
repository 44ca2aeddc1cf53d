// Stand-in for Android_CN_OAID's remote caller (OAIDService.RemoteCaller, not served here): reads the
// id from the bound vendor service. The vendor AIDL is not available, so it always fails.
package app.oaid.bind;

import android.os.IBinder;

import oaid.OaidException;

public class ServiceConnector {
    public String callRemoteInterface(IBinder service) throws OaidException {
        throw new OaidException("vendor id service interface not available");
    }
}
