/*
 * Immutable holder that passes eight collaborators as a single value, including the screen
 * payload, listener hub, icon managers, clock, looper holder, coroutine scope and message sink.
 */
package app.core;

import kotlinx.coroutines.CoroutineScope;

public final class ServiceBundle {
   public final AbstractScreen.Payload payload;
   public final ListenerHub listenerHub;
   public final IconShapeManager iconShapeManager;
   public final IconPackManager iconPackManager;
   public final ClockProvider clockProvider;
   public final LooperHolder looperHolder;
   public final CoroutineScope scope;
   public final MessageSink messageSink;

   /**
    * Stores each argument as given, with no null checks or copies.
    */
   public ServiceBundle(AbstractScreen.Payload payload, ListenerHub listenerHub, IconShapeManager iconShapeManager, IconPackManager iconPackManager, ClockProvider clockProvider, LooperHolder looperHolder, CoroutineScope scope, MessageSink messageSink) {
      super();
      this.payload = payload;
      this.listenerHub = listenerHub;
      this.iconShapeManager = iconShapeManager;
      this.iconPackManager = iconPackManager;
      this.clockProvider = clockProvider;
      this.looperHolder = looperHolder;
      this.scope = scope;
      this.messageSink = messageSink;
   }
}
