/*
 * Builds a CollectionService from five dependencies. Each is looked up in the Scope given to
 * invoke by its class key, with null extras.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class CollectionServiceFactory extends Lambda implements Function2 {
   public static final CollectionServiceFactory instance = new CollectionServiceFactory();

   public CollectionServiceFactory() {
      // Arity 2 matches invoke's scope and parameter arguments.
      super(2);
   }

   @Override
   public Object invoke(Object o, Object o1) {
      Scope $this$single = (Scope)o;
      FactoryArgs it = (FactoryArgs)o1;
      // Lookups run left to right in constructor-parameter order, so a lookup that throws stops
      // construction before CollectionService exists.
      return new CollectionService((CollectionStore)$this$single.get(Keys.keyOf(CollectionStore.class), null, null), (ServiceDependencies)$this$single.get(Keys.keyOf(ServiceDependencies.class), null, null), (CollectionIndex)$this$single.get(Keys.keyOf(CollectionIndex.class), null, null), (CollectionSync)$this$single.get(Keys.keyOf(CollectionSync.class), null, null), (LauncherAppsService)$this$single.get(Keys.keyOf(LauncherAppsService.class), null, null));
   }
}
