package app.core;

import android.content.SharedPreferences;

public final class PreferenceHandlerFactory extends BaseFactory2 implements FactoryFunction {
   public static final PreferenceHandlerFactory instance = new PreferenceHandlerFactory();

   public PreferenceHandlerFactory() {
      // Arity 2 matches create's two arguments.
      super(2);
   }

   @Override
   public Object create(Object o, Object o1) {
      InjectionScope $this$single = (InjectionScope)o;
      FactoryArgs it = (FactoryArgs)o1;
      // IconShapeManager, DataStore2 and ConfigProvider are also requested by ComponentFactory.
      // Each lookup here uses the same class keys with null extras.
      return new PreferenceHandler((IconShapeManager)$this$single.get(TypeRefs.of(IconShapeManager.class), null, null), (DataStore2)$this$single.get(TypeRefs.of(DataStore2.class), null, null), (ConfigProvider)$this$single.get(TypeRefs.of(ConfigProvider.class), null, null), (SharedPreferences)$this$single.get(TypeRefs.of(SharedPreferences.class), null, null), (PreferenceDefaults)$this$single.get(TypeRefs.of(PreferenceDefaults.class), null, null));
   }
}
