/*
 * Maps provider ids to LocationSource classes in one shared concurrent map and hands out a fresh
 * source for each call. A known class is instantiated by reflection; otherwise locatorFactory
 * supplies the first instance.
 */
package location.filter;

import com.xiaomi.push.service.o0_2;

import java.util.concurrent.ConcurrentHashMap;

import logging.Logger2;

public final class LocatorRegistry extends ConcurrentHashMap {
    public static final LocatorRegistry registry;
    public static final o0_2 locatorFactory;

    static {
        LocatorRegistry instance = new LocatorRegistry();
        locatorFactory = new o0_2();
        registry = instance;
    }

    public final LocationSource createLocator(String providerId) {
        // newInstance needs an accessible no-argument constructor. Any failure is logged and
        // returns null without trying the factory.
        Class locatorClass = (Class) get(providerId);
        if (locatorClass != null) {
            try {
                return (LocationSource) locatorClass.newInstance();
            } catch (Throwable e) {
                Logger2.error("LocatorFactory", e);
                return null;
            }

        }

        // the first instance comes from the factory; its class is remembered for later lookups
        LocationSource obj = (LocationSource) locatorFactory.o(providerId);
        // A null from the factory registers nothing, so the next call for the same id asks the
        // factory again.
        if (obj != null) {
            put(providerId, obj.getClass());
            return obj;
        }
        return null;
    }

}
