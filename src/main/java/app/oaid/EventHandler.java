package app.oaid;

import oaid.OaidCallback;

/**
 * A device-id provider (OAID getter: supported check and request) merged with the collector's
 * event entry (category, priority, type), as SdkFacade implements both.
 */
public interface EventHandler {
    boolean isDeviceSupported();

    void requestOaid(OaidCallback callback);

    void handleEvent(Object obj, int category, int priority, int type);
}
