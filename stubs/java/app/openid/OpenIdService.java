// Stand-in for the HeyTap OpenID SDK's AIDL interface com.heytap.openid.IOpenID (not served here).
package app.openid;

import android.os.IInterface;

public interface OpenIdService extends IInterface {
}
