package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DialogContinuation extends Lambda implements Function1 {
   public final TakeoutBackend dialogHandler;

   public DialogContinuation(TakeoutBackend dependencyTypeEleven) {
      super(1);
      this.dialogHandler = dependencyTypeEleven;
   }

   @Override
   public Object invoke(Object o) {
      DialogBuilder.Builder builder = (DialogBuilder.Builder) o;
      builder.setTitle(dralalio.launcher.R.string.analytics_request_data);
      DialogModel host = builder.getHost();
      // The user cannot cancel this dialog. It has to be closed through its content handler.
      host.setCancelable(false);
      // The handler receives the captured dependency.
      builder.setLoadingContent(new TakeoutRequestHandler(this.dialogHandler, null));
      return Unit.INSTANCE;
   }
}
