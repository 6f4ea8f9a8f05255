package app.core;

public final class ValueExtractorFactory extends BaseFactory2 implements FactoryFunction {
   public static final ValueExtractorFactory instance = new ValueExtractorFactory();

   public ValueExtractorFactory() {
      super(2);
   }

   @Override
   public Object create(Object o, Object o1) {
      InjectionScope $this$single = (InjectionScope)o;
      FactoryArgs it = (FactoryArgs)o1;
      // Exposes the settings held by the registered AppDependencies.Values instance
      AppDependencies.Values depends = (AppDependencies.Values)$this$single.get(TypeRefs.of(AppDependencies.Values.class), null, null);
      // Returns the settings field itself, not the Values object, so callers get whatever it holds
      // when this runs, null included.
      return depends.settings;
   }
}
