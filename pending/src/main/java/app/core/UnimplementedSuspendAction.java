package app.core;

public final class UnimplementedSuspendAction implements SuspendEmitter<Object> {
    @Override
    public Object emit(Object item, Continuation<? super Unit> continuation) {
        // Every call throws NullPointerException; nothing is ever emitted.
        throw null;
    }
}
