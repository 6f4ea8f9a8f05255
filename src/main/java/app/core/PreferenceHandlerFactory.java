package app.core;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PreferenceHandlerFactory extends Lambda implements Function2 {
   public static final PreferenceHandlerFactory instance = new PreferenceHandlerFactory();

   public PreferenceHandlerFactory() {
      // Arity 2 matches invoke's two arguments.
      super(2);
   }

   @Override
   public Object invoke(Object o, Object o1) {
      Scope $this$single = (Scope)o;
      FactoryArgs it = (FactoryArgs)o1;
      // IconShapeManager, ItemStore and ConfigProvider are also requested by ComponentFactory.
      // Each lookup here uses the same class keys with null extras.
      return new PreferenceHandler((IconShapeManager)$this$single.get(Keys.keyOf(IconShapeManager.class), null, null), (ItemStore)$this$single.get(Keys.keyOf(ItemStore.class), null, null), (ConfigProvider)$this$single.get(Keys.keyOf(ConfigProvider.class), null, null), (SharedPreferences)$this$single.get(Keys.keyOf(SharedPreferences.class), null, null), (PreferenceDefaults)$this$single.get(Keys.keyOf(PreferenceDefaults.class), null, null));
   }
}
