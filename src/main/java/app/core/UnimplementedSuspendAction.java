/*
 * Implements FlowCollector with an emit that throws NullPointerException for every item it
 * receives.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class UnimplementedSuspendAction implements FlowCollector<Object> {
    @Override
    public Object emit(Object item, Continuation<? super Unit> continuation) {
        throw null;
    }
}
