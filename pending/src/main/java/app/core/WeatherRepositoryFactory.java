package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class WeatherRepositoryFactory extends BaseFactory2 implements FactoryFunction {
   public static final WeatherRepositoryFactory instance = new WeatherRepositoryFactory();

   public WeatherRepositoryFactory() {
      // Arity 2 matches create's two arguments, the scope and the call parameters.
      super(2);
   }

   @Override
   public Object create(Object o, Object o1) {
      InjectionScope $this$single = (InjectionScope)o;
      FactoryArgs it = (FactoryArgs)o1;
      // The cast types follow the WeatherRepository constructor's parameter order. A binding whose
      // object is not of the cast class throws ClassCastException here. All thirteen lookups run
      // on every call.
      return new WeatherRepository((Context)$this$single.get(TypeRefs.of(Context.class), null, null), (SharedPreferences)$this$single.get(TypeRefs.of(SharedPreferences.class), null, null), (StateListener)$this$single.get(TypeRefs.of(StateListener.class), null, null), (PermissionChecker)$this$single.get(TypeRefs.of(PermissionChecker.class), null, null), (LocalStore)$this$single.get(TypeRefs.of(LocalStore.class), null, null), (ConfigProvider)$this$single.get(TypeRefs.of(ConfigProvider.class), null, null), (DependencyTypeSeven)$this$single.get(TypeRefs.of(DependencyTypeSeven.class), null, null), (OnboardingManager)$this$single.get(TypeRefs.of(OnboardingManager.class), null, null), (MessageSink)$this$single.get(TypeRefs.of(MessageSink.class), null, null), (ListenerHub)$this$single.get(TypeRefs.of(ListenerHub.class), null, null), (DateFormatter)$this$single.get(TypeRefs.of(DateFormatter.class), null, null), (PreferenceStore)$this$single.get(TypeRefs.of(PreferenceStore.class), null, null), (OptionsProvider)$this$single.get(TypeRefs.of(OptionsProvider.class), null, null));
   }
}
