/*
 * Two-argument callback that takes a dialog and a view and launches a coroutine in the dialog's
 * scope, which runs ShowTooltipBlock for that view and the stored tag.
 */
package app.core;

import android.view.View;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ShowTooltipAction extends Lambda implements Function2 {
  public final String tag;

  public ShowTooltipAction(String tag) {
    super(2);
    this.tag = tag;
  }

  @Override
  public Object invoke(Object object, Object object2) {
    // The first argument must be a BuilderDialog, or the cast throws.
    DialogBase dialog = (BuilderDialog)object;
    View view = (View)object2;
    // The launch is not awaited, so invoke returns Unit while the tooltip work may still be
    // running.
    BuildersKt.launch(dialog.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowTooltipBlock(view, this.tag, null));
    return Unit.INSTANCE;
  }
}
