/*
 * A three-argument suspend block that, when run, calls WeatherRepository.showWeather with the
 * stored repository, the weak view reference, false and the animated flag. invoke ignores its
 * first two arguments and runs a fresh copy bound to the given continuation straight away.
 */
package app.core;

import java.lang.ref.WeakReference;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class ShowContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public final WeatherRepository target;
   /**
    * The view is held weakly, so this pending block does not keep it reachable.
    */
   public final WeakReference<WeatherView> viewRef;
   public final boolean animated;

   public ShowContinuation(WeatherRepository target, WeakReference<WeatherView> viewRef, boolean animated, Continuation<? super ShowContinuation> continuation) {
      super(3, (Continuation) continuation);
      this.target = target;
      this.viewRef = viewRef;
      this.animated = animated;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // If the coroutine resumed with a failure, this rethrows it before any weather is shown.
      ResultKt.throwOnFailure(result);
      WeatherRepository.showWeather(this.target, this.viewRef, false, this.animated);
      return Unit.INSTANCE;
   }

   @Override
   public Object invoke(Object controller, Object view, Object continuation) {
      return new ShowContinuation(this.target, this.viewRef, this.animated, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
   }
}
