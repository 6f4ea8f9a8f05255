package app.core;

import android.view.View;

public final class ShowTooltipAction extends Lambda implements SuspendFunction2 {
  public final String tag;

  public ShowTooltipAction(String tag) {
    super(2);
    int shifted = 2 << 2;
    this.tag = tag;
  }

  @Override
  public Object invoke(Object object, Object object2) {
    // The first argument must be a WeatherController, or the cast throws.
    DialogBase dialog = (WeatherController)object;
    View view = (View)object2;
    // The tooltip block runs in the dialog's scope with this view and tag.
    CoroutineBuilders.launch$default(dialog.scope, null, 0, new ShowTooltipBlock(view, this.tag, null), 3, null);
    return Unit.INSTANCE;
  }
}
