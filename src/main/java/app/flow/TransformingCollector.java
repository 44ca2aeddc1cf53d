/*
 * Gives a flow distinct-until-changed behaviour. Each emitted value is mapped to a key and
 * compared with the last key passed on, then either dropped or forwarded.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.flow.FlowCollector;

/** Passes a value downstream only when its key differs from the previous one's. */
public final class TransformingCollector implements FlowCollector {
    /**
     * A private sentinel meaning no key yet, so the first value is always forwarded, even when its
     * key is null.
     */
    private static final Object UNSET = new Object();

    public final Ref.ObjectRef previousKey;
    public final FlowCollector downstream;
    public final FlowTransform transform;

    public TransformingCollector(Ref.ObjectRef previousKey, FlowCollector downstream, FlowTransform transform) {
        this.previousKey = previousKey;
        this.downstream = downstream;
        this.transform = transform;
        if (previousKey.element == null) {
            previousKey.element = UNSET;
        }
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        Object key = transform.keySelector.invoke(value);
        Object previous = previousKey.element;
        // A skipped value returns Unit without calling downstream and leaves the stored key
        // unchanged.
        if (previous != UNSET && (Boolean) transform.areEquivalent.invoke(previous, key)) {
            return Unit.INSTANCE;
        }
        previousKey.element = key;
        return downstream.emit(value, continuation);
    }
}
