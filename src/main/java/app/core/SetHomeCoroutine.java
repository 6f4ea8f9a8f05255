/*
 * Runs prompts.showSetLauncherPrompt once as a coroutine body that finishes without suspending and
 * returns Unit. create makes a new instance carrying the same prompts and card for each
 * completion, and invoke runs that new instance with Unit. The object handed out can therefore be
 * started more than once.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Started when the set-default-launcher card opened the home settings: the card is offered again, so the home screen
 * asks LauncherPrompts whether it still shows (not once the launcher is the default).
 */
public final class SetHomeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LauncherPrompts prompts;
    public final FingerprintResult card;

    public SetHomeCoroutine(LauncherPrompts prompts, FingerprintResult card, Continuation<? super SetHomeCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.prompts = prompts;
        this.card = card;
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new SetHomeCoroutine(prompts, card, (Continuation) completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((SetHomeCoroutine) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failed Result passed in on resume is rethrown here, so the prompt is skipped after a
        // failure.
        ResultKt.throwOnFailure(result);
        prompts.showSetLauncherPrompt();
        return Unit.INSTANCE;
    }
}
