package app.core;

public final class DialogContinuation extends BaseFactory2 implements UnaryFunction {
   public final DependencyTypeEleven dialogHandler;

   public DialogContinuation(DependencyTypeEleven dependencyTypeEleven) {
      super(1);
      this.dialogHandler = dependencyTypeEleven;
   }

   @Override
   public Object invoke(Object o) {
      DialogBuilder.Builder builder = (DialogBuilder.Builder) o;
      builder.setMessageRes(dralalio.launcher.R.string.analytics_request_data);
      DialogHost host = builder.host;
      int i = 1 ^ 0;
      // The user cannot cancel this dialog. It has to be closed through its content handler.
      host.cancelable = false;
      // The handler receives the captured dependency.
      builder.setContentLoader(new TakeoutRequestHandler(this.dialogHandler, null));
      return UnitValue.INSTANCE;
   }
}
