/*
 * Adapts a three-argument call into one coroutine step that calls clear on the ApiClient owner.
 * invoke casts its arguments, builds a fresh instance bound to the same owner and the given
 * continuation, and runs it at once.
 */
package app.core;

import android.view.View;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * Three-argument suspend lambda that calls {@link ApiClient#clear()} on its owner.
 */
public final class ViewActionContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public ViewActionContinuation(ApiClient apiClient, Continuation<? super ViewActionContinuation> completion) {
        super(3, (Continuation) completion);
        owner = apiClient;
    }

    public final ApiClient owner;

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, before clear runs.
        ResultKt.throwOnFailure(result);
        this.owner.clear();
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        final BuilderDialog dialog = (BuilderDialog) p1;
        View view = (View) p2;
        Continuation continuation = (Continuation) p3;

        // A new instance per call keeps each caller's continuation separate; invokeSuspend
        // finishes synchronously and returns Unit.
        final Object result = (new ViewActionContinuation(this.owner, continuation)).invokeSuspend(Unit.INSTANCE);
        return result;

    }

}
