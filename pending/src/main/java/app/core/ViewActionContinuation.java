package app.core;

import android.view.View;

/**
 * Three-argument suspend lambda that calls {@link ApiClient#clear()} on its owner.
 */
public final class ViewActionContinuation extends SuspendLambda implements Function3 {
    /**
     * Holds the owner captured at construction; each copy made by invoke shares it.
     */
    public ViewActionContinuation(ApiClient apiClient, Continuation2<? super ViewActionContinuation> completion) {
        super(3, (Continuation2) completion);
        owner = apiClient;
    }

    public final ApiClient owner;

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed prior result is rethrown here, so clear() never runs after a failure.
        ResultUtils.throwOnFailure(result);
        this.owner.clear();
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        final WeatherController weatherController = (WeatherController) p1;
        View view = (View) p2;
        Continuation2 continuation = (Continuation2) p3;

        // The body runs at once with no suspension point, so the result is always Unit.INSTANCE.
        final Object result = (new ViewActionContinuation(this.owner, continuation)).invokeSuspend(Unit.INSTANCE);
        return result;

    }

}
