/*
 * Adapts a two-argument Kotlin function call to SyncController.handleItemEvent for long clicks,
 * forwarding the captured controller and long-click listener with the view and event; it mirrors
 * the click adapter but carries the long-click listener type.
 */
package app.core;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ItemLongClickAction extends Lambda implements Function2 {
   public final SyncController controller;
   public final SyncController.LongClickListener listener;

   public ItemLongClickAction(SyncController controller, SyncController.LongClickListener listener) {
      super(2);
      this.controller = controller;
      this.listener = listener;
   }

   @Override
   public Object invoke(Object view, Object event) {
      // Unchecked casts: a non-View or non-SyncEvent argument throws ClassCastException before the
      // controller is reached.
      View itemView = (View) view;
      SyncController.SyncEvent syncEvent = (SyncController.SyncEvent) event;
      SyncController.handleItemEvent(controller, syncEvent, listener, itemView);
      // Returns Unit.INSTANCE so Kotlin callers see a Unit-returning function.
      return Unit.INSTANCE;
   }
}
