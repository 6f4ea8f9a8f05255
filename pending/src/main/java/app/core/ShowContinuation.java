package app.core;

import java.lang.ref.WeakReference;

public final class ShowContinuation extends SuspendLambdaBase implements TernaryFunction {
   public final WeatherRepository target;
   public final WeakReference<WeatherView> viewRef;
   public final boolean animated;

   public ShowContinuation(WeatherRepository target, WeakReference<WeatherView> viewRef, boolean animated, Continuation2<? super ShowContinuation> continuation) {
      // The arity 3 matches the three arguments that invoke accepts.
      super(3, (Continuation2) continuation);
      this.target = target;
      this.viewRef = viewRef;
      this.animated = animated;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if resumed with a failure, so the weather is not shown after an error.
      ResultUtils.throwOnFailure(result);
      WeatherRepository.showWeather(this.target, this.viewRef, false, this.animated);
      return UnitValue.INSTANCE;
   }

   @Override
   public Object invoke(Object controller, Object view, Object continuation) {
      // Ignores controller and view and uses the captured fields. Each call builds a fresh
      // instance, so calls share no suspend state.
      return new ShowContinuation(this.target, this.viewRef, this.animated, (Continuation2) continuation).invokeSuspend(UnitValue.INSTANCE);
   }
}
