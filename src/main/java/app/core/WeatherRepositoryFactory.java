/*
 * Builds a WeatherRepository from thirteen dependencies taken from the Scope given to invoke, each
 * keyed by its class with null extras. All casts and lookups finish, in constructor-parameter
 * order, before the constructor is called.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class WeatherRepositoryFactory extends Lambda implements Function2 {
   /**
    * invoke keeps no state, so this single instance can serve every call.
    */
   public static final WeatherRepositoryFactory instance = new WeatherRepositoryFactory();

   public WeatherRepositoryFactory() {
      // Arity 2 matches invoke's two arguments, the scope and the call parameters.
      super(2);
   }

   @Override
   public Object invoke(Object o, Object o1) {
      // A wrong argument type fails here with ClassCastException, before any lookup runs.
      Scope $this$single = (Scope)o;
      FactoryArgs it = (FactoryArgs)o1;
      // ComponentFactory requests Context, SharedPreferences, ConfigProvider and ListenerHub with
      // the same keys, so both products get whatever the scope returns for them. A cast that does
      // not match the type stored under its key only fails at runtime.
      return new WeatherRepository((Context)$this$single.get(Keys.keyOf(Context.class), null, null), (SharedPreferences)$this$single.get(Keys.keyOf(SharedPreferences.class), null, null), (StateListener)$this$single.get(Keys.keyOf(StateListener.class), null, null), (PermissionChecker)$this$single.get(Keys.keyOf(PermissionChecker.class), null, null), (LocalStore)$this$single.get(Keys.keyOf(LocalStore.class), null, null), (ConfigProvider)$this$single.get(Keys.keyOf(ConfigProvider.class), null, null), (HapticFeedbackSetting)$this$single.get(Keys.keyOf(HapticFeedbackSetting.class), null, null), (OnboardingManager)$this$single.get(Keys.keyOf(OnboardingManager.class), null, null), (MessageSink)$this$single.get(Keys.keyOf(MessageSink.class), null, null), (ListenerHub)$this$single.get(Keys.keyOf(ListenerHub.class), null, null), (DateFormatter)$this$single.get(Keys.keyOf(DateFormatter.class), null, null), (PreferenceStore)$this$single.get(Keys.keyOf(PreferenceStore.class), null, null), (OptionsProvider)$this$single.get(Keys.keyOf(OptionsProvider.class), null, null));
   }
}
