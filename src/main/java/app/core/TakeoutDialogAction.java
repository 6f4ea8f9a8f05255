/*
 * Configures the builder in place when invoked and returns nothing of its own; the one
 * TakeoutBackend it holds goes on to the handler.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Fills the "request my data" dialog: its title, and the takeout request as its loading content. */
public final class TakeoutDialogAction extends Lambda implements Function1 {
   public final TakeoutBackend takeout;

   public TakeoutDialogAction(TakeoutBackend takeout) {
      super(1);
      this.takeout = takeout;
   }

   @Override
   public Object invoke(Object o) {
      // Any argument other than a DialogBuilder.Builder throws ClassCastException here.
      DialogBuilder.Builder builder = (DialogBuilder.Builder) o;
      builder.setTitle(dralalio.launcher.R.string.analytics_request_data);
      DialogModel host = builder.getHost();
      // The user cannot cancel this dialog. It has to be closed through its content handler.
      host.setCancelable(false);
      // The handler receives the captured dependency.
      builder.setLoadingContent(new TakeoutRequestHandler(this.takeout, null));
      // Function1 must return an object, so Unit stands for no result.
      return Unit.INSTANCE;
   }
}
