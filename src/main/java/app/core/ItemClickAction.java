/*
 * Adapts a two-argument Kotlin function call to SyncController.handleItemEvent, forwarding the
 * captured controller and click listener along with the view and event it receives; the arity 2
 * given to Lambda matches invoke's two parameters.
 */
package app.core;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ItemClickAction extends Lambda implements Function2 {
   public final SyncController controller;
   public final SyncController.ClickListener listener;

   public ItemClickAction(SyncController controller, SyncController.ClickListener listener) {
      super(2);
      this.controller = controller;
      this.listener = listener;
   }

   @Override
   public Object invoke(Object view, Object event) {
      // Unchecked casts: arguments that aren't a View and a SyncEvent throw ClassCastException
      // before the controller is reached.
      View itemView = (View) view;
      SyncController.SyncEvent syncEvent = (SyncController.SyncEvent) event;
      SyncController.handleItemEvent(controller, syncEvent, listener, itemView);
      // Returns Unit.INSTANCE so Kotlin callers see a Unit-returning function.
      return Unit.INSTANCE;
   }
}
