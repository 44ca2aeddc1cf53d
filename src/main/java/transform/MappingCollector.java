/*
 * Wraps a downstream FlowCollector. Each emitted value goes through a suspending mapper, and the
 * mapper's result is emitted downstream with the same continuation.
 */
package transform;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.FlowCollector;

/** Emits each value downstream after mapping it (a flow's map operator). */
public final class MappingCollector implements FlowCollector {
    public final FlowCollector downstream;
    public final Function2 mapper;
    public final int kind;

    public MappingCollector(FlowCollector downstream, Function2 mapper, int kind) {
        this.downstream = downstream;
        this.mapper = mapper;
        this.kind = kind;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        Object mapped = mapper.invoke(value, continuation);
        // If the mapper suspends, the COROUTINE_SUSPENDED marker is passed straight up, and
        // downstream.emit is not called in this frame.
        if (mapped == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return mapped;
        }
        return downstream.emit(mapped, continuation);
    }
}
