package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ValueExtractorFactory extends Lambda implements Function2 {
   public static final ValueExtractorFactory instance = new ValueExtractorFactory();

   public ValueExtractorFactory() {
      super(2);
   }

   @Override
   public Object invoke(Object o, Object o1) {
      Scope $this$single = (Scope)o;
      FactoryArgs it = (FactoryArgs)o1;
      // Exposes the settings held by the registered LauncherComponent.AppDependencies instance
      LauncherComponent.AppDependencies depends = (LauncherComponent.AppDependencies)$this$single.get(Keys.keyOf(LauncherComponent.AppDependencies.class), null, null);
      // Returns the settings field itself, not the AppDependencies object, so callers get whatever it holds
      // when this runs, null included.
      return depends.settings;
   }
}
