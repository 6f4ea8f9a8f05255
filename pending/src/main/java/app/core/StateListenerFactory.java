package app.core;

public final class StateListenerFactory extends BaseFactory2 implements FactoryFunction {
   public static final StateListenerFactory instance = new StateListenerFactory();

   public StateListenerFactory() {
      super(2);
   }

   @Override
   public Object create(Object o, Object o1) {
      InjectionScope $this$factory = (InjectionScope)o;
      FactoryArgs it = (FactoryArgs)o1;
      // Builds a StateTracker, not a StateListener, from a DependencyTypeSix and the scope's
      // StateListener binding.
      return new StateTracker((DependencyTypeSix)$this$factory.get(TypeRefs.of(DependencyTypeSix.class), null, null), (StateListener)$this$factory.get(TypeRefs.of(StateListener.class), null, null));
   }
}
