/*
 * A coroutine body that seeds the row store with the queue's newest rows and then drains the
 * helper; any posted task overwrites that seed before the single refresh. It returns Unit without
 * suspending.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** With no rows asked for yet, the rows of the helper's queue are taken as they are, and the rows are refreshed. */
public final class DiffLaunchBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DiffHelper helper;

    public DiffLaunchBlock(DiffHelper helper) {
        this.helper = helper;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        helper.store.setState(new RowStore.State(helper.queue.newItems));
        helper.runPosted();
        return Unit.INSTANCE;
    }
}
