package protocol.header;

import app.push.PushUtils;

import java.util.HashMap;

import com.autonavi.aps.protocol.aps.common.enums.Version;

/**
 * The constructor sets no field, so body starts null. It leaves the PushUtils request hooks to a
 * subclass, as nothing in the code builds one.
 */
public abstract class Request extends PushUtils {
    public byte[] body;

    // The created objects are not kept.
    public Request() {
        new Header();
        Version version = Version.UNKNOWN;
        new HashMap();
    }
}
