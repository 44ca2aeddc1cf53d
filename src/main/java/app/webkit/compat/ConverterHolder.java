package app.webkit.compat;

import app.dispatch.MultiTypeDelegate;

public abstract class ConverterHolder {
    /**
     * Loading this class first initializes FactoryHolder, so a failure there also surfaces here.
     */
    public static final MultiTypeDelegate converter = new MultiTypeDelegate(11, FactoryHolder.factory.getWebkitToCompatConverter());
}
