// Stand-in for the HeyTap OpenID SDK's IOpenID.Stub.Proxy (not served here): the bound service's
// binder; TypedHolder.fetchOpenId writes the transaction itself.
package app.openid;

import android.os.IBinder;

public class OpenIdProxy implements OpenIdService {
    public final IBinder remote;

    public OpenIdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
