package app.flow;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** How a distinct-until-changed flow compares values: the key of a value and when two keys are the same. */
public class FlowTransform {
    public final Function1 keySelector;
    public final Function2 areEquivalent;

    public FlowTransform(Function1 keySelector, Function2 areEquivalent) {
        this.keySelector = keySelector;
        this.areEquivalent = areEquivalent;
    }
}
