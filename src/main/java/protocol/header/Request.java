package protocol.header;

import app.push.PushUtils;

import java.util.HashMap;

import version.ApiVersion;

/**
 * The constructor sets no field, so body starts null.
 */
public final class Request extends PushUtils {
    public byte[] body;

    // The created objects are not kept.
    public Request() {
        new Header();
        ApiVersion version = ApiVersion.UNKNOWN;
        new HashMap();
    }
}
