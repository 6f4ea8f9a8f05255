/*
 * Starts the activity for a captured intent from a tapped view, deriving launch bounds and
 * animation options from that view, written as a three-argument Kotlin suspend lambda. invoke
 * creates a fresh instance bound to the continuation, stores the view on it and runs invokeSuspend
 * directly, which passes the intent to LauncherUtils.withNewTask, sets its source bounds, picks
 * options and calls startActivity. Launch failures are caught: when no activity can handle the
 * intent a toast is shown, and any other exception shows a generic error and is reported.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import dralalio.launcher.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class StartActivityAction extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public Object view;
   public final Intent intent;
   public final Context context;

   @Override
   public Object invoke(Object scope, Object view, Object continuation) {
      View sourceView = (View) view;
      Continuation next = (Continuation) continuation;
      // A fresh instance per call keeps the mutable view field from being shared between
      // invocations.
      StartActivityAction action = new StartActivityAction(intent, context, next);
      action.view = sourceView;
      Unit unit = Unit.INSTANCE;
      // invokeSuspend runs synchronously and always returns Unit, so invoke never hands back a
      // suspension marker.
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows when the result carries a failure; the Unit passed from invoke passes through.
      ResultKt.throwOnFailure(result);
      View sourceView = (View) view;
      Intent launchIntent = intent;
      Context launchContext = context;
      LauncherUtils.withNewTask(launchIntent, false, 1);
      Rect bounds;
      if (sourceView != null) {
         bounds = ViewUtils.getBoundsOnScreen(sourceView);
      } else {
         bounds = null;
      }

      // Writes into the captured Intent, so each launch overwrites the bounds left by the previous
      // one, and a null view sets them to null.
      launchIntent.setSourceBounds(bounds);
      Interpolators interpolators = Interpolators.INSTANCE;
      Bundle animationBundle = interpolators.launchAnimationOptions(sourceView);
      Bundle options = animationBundle;
      // Without a view to animate from, fall back to the context's default options
      if (animationBundle == null) {
         options = interpolators.defaultLaunchOptions(launchContext);
      }

      // ActivityNotFoundException is caught before Exception so an intent no activity can handle
      // gets the app-not-available toast instead of the generic error path.
      try {
         launchContext.startActivity(launchIntent, options);
      } catch (ActivityNotFoundException e) {
         Toaster.show(launchContext, R.string.error_app_not_available, launchContext, 0);
      } catch (Exception e) {
         ErrorReporter errorHandler = ErrorReporter.INSTANCE;
         errorHandler.showError(launchContext, R.string.error_unknown);
         // Only the generic path reports the exception; the not-found case is just shown as a
         // toast.
         errorHandler.report(e, null);
      }

      return Unit.INSTANCE;
   }

   public StartActivityAction(Intent intent, Context context, Continuation<? super StartActivityAction> continuation) {
      super(3, (Continuation) continuation);
      this.intent = intent;
      this.context = context;
   }
}
