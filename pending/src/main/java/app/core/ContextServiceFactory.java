package app.core;

import android.content.Context;

public final class ContextServiceFactory extends BaseFactory2 implements FactoryFunction {
   public static final ContextServiceFactory instance = new ContextServiceFactory();

   public ContextServiceFactory() {
      // Arity 2 matches create's two arguments: the resolving scope and the call's parameters.
      super(2);
   }

   @Override
   public Object create(Object o, Object o1) {
      InjectionScope $this$single = (InjectionScope)o;
      FactoryArgs it = (FactoryArgs)o1;
      // Each dependency is looked up by class alone, with null for both extra lookup arguments.
      return new ContextService((Context)$this$single.get(TypeRefs.of(Context.class), null, null), (ListenerHub)$this$single.get(TypeRefs.of(ListenerHub.class), null, null), (MessageSink)$this$single.get(TypeRefs.of(MessageSink.class), null, null));
   }
}
