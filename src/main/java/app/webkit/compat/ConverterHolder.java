/*
 * Builds one shared WebView-to-compat converter from the provider factory on first use.
 */
package app.webkit.compat;

import androidx.webkit.internal.WebkitToCompatConverter;

public abstract class ConverterHolder {
    public static final WebkitToCompatConverter converter = new WebkitToCompatConverter(FactoryHolder.factory.getWebkitToCompatConverter());
}
