package app.core;

import kotlinx.coroutines.CoroutineScope;

/**
 * Holds one fixed set of services so they travel together. Every field is final and assigned once
 * in the constructor, with no null checks, so a bundle never changes after construction.
 */
public final class ServiceBundle {
   public final AbstractScreen.Payload store;
   public final ListenerHub cache;
   public final IconShapeManager dispatcher;
   public final IconPackManager executor;
   public final ClockProvider clock;
   public final LooperHolder looper;
   public final CoroutineScope sorter;
   public final MessageSink tracker;

   public ServiceBundle(AbstractScreen.Payload store, ListenerHub cache, IconShapeManager dispatcher, IconPackManager executor, ClockProvider clock, LooperHolder looper, CoroutineScope sorter, MessageSink tracker) {
      super();
      this.store = store;
      this.cache = cache;
      this.dispatcher = dispatcher;
      this.executor = executor;
      this.clock = clock;
      this.looper = looper;
      this.sorter = sorter;
      this.tracker = tracker;
   }
}
