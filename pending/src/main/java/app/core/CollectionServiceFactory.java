package app.core;

public final class CollectionServiceFactory extends BaseFactory2 implements FactoryFunction {
   public static final CollectionServiceFactory instance = new CollectionServiceFactory();

   public CollectionServiceFactory() {
      // Arity 2 matches create's scope and parameter arguments.
      super(2);
   }

   @Override
   public Object create(Object o, Object o1) {
      InjectionScope $this$single = (InjectionScope)o;
      FactoryArgs it = (FactoryArgs)o1;
      // All five dependencies are resolved from the scope by class on each call, in constructor
      // order.
      return new CollectionService((CollectionStore)$this$single.get(TypeRefs.of(CollectionStore.class), null, null), (ServiceDependencies)$this$single.get(TypeRefs.of(ServiceDependencies.class), null, null), (CollectionIndex)$this$single.get(TypeRefs.of(CollectionIndex.class), null, null), (CollectionSync)$this$single.get(TypeRefs.of(CollectionSync.class), null, null), (LauncherAppsService)$this$single.get(TypeRefs.of(LauncherAppsService.class), null, null));
   }
}
