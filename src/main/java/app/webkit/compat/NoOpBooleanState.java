/*
 * A ChannelHandler whose setPaymentEnabled ignores the flag; everything else is inherited.
 */
package app.webkit.compat;

import app.bridge2.ChannelHandler;

public final class NoOpBooleanState extends ChannelHandler {
    public NoOpBooleanState(int id, Object delegate) {
        super(id, delegate);
    }

    @Override
    public final void setPaymentEnabled(boolean enabled) {
    }
}
