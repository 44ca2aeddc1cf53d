/*
 * Sends stream events to Dart: success and error encode an envelope with the codec held in the
 * owner's extra descriptor and send it on that descriptor's channel name. A sink stays usable only
 * until it ends and while the owner's secondary reference still points to it.
 */
package app.sdk;

import android.util.Log;

import com.xiaomi.push.service.G_2;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCodec;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The event sink of an event-channel stream (SdkManager kind 11): events go to Dart as envelopes on
 * the channel while this sink is the active one; end of stream sends null once.
 */
public final class EventSinkImpl implements EventChannel.EventSink {
    private final SdkManager owner;
    private final AtomicBoolean hasEnded = new AtomicBoolean(false);

    public EventSinkImpl(SdkManager owner) {
        this.owner = owner;
    }

    private boolean isActive() {
        // Once the owner swaps in another sink, this one silently drops every later event.
        return !hasEnded.get() && ((AtomicReference) owner.secondary).get() == this;
    }

    private void send(java.nio.ByteBuffer message) {
        G_2 descriptor = (G_2) owner.extra;
        ((BinaryMessenger) descriptor.a).send((String) descriptor.c, message);
    }

    @Override
    public void success(Object event) {
        if (isActive()) {
            send(((MethodCodec) ((G_2) owner.extra).d).encodeSuccessEnvelope(event));
        }
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        if (isActive()) {
            send(((MethodCodec) ((G_2) owner.extra).d).encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
        }
    }

    @Override
    public void endOfStream() {
        // getAndSet lets only one caller send the end marker, even if endOfStream races or is
        // called twice; a null message marks the end of the stream for the Dart side.
        if (isActive() && !hasEnded.getAndSet(true)) {
            send(null);
        } else {
            // Also reached on any second endOfStream call, which is only logged.
            Log.d("EventChannel#" + ((G_2) owner.extra).c, "endOfStream on an inactive sink");
        }
    }
}
