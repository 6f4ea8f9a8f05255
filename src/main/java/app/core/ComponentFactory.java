/*
 * Assembles a ComponentRegistry from twenty-three dependencies. invoke fetches each from its Scope
 * argument by class key with null extras, then passes them all to the constructor. Among them is
 * PreferenceHandler, which PreferenceHandlerFactory in this package also constructs.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ComponentFactory extends Lambda implements Function2 {
   /**
    * One shared instance is enough because invoke reads no fields and keeps no state between
    * calls.
    */
   public static final ComponentFactory instance = new ComponentFactory();

   public ComponentFactory() {
      // Arity 2 matches the scope and call-parameter arguments of invoke.
      super(2);
   }

   @Override
   public Object invoke(Object o, Object o1) {
      // These casts throw ClassCastException if the caller passes anything other than a Scope and
      // a FactoryArgs.
      Scope $this$single = (Scope)o;
      FactoryArgs it = (FactoryArgs)o1;
      // Arguments are resolved left to right in the constructor's parameter order. Adding or
      // reordering a ComponentRegistry parameter needs a matching cast and key here. A mismatched
      // cast only fails at runtime, not at compile time.
      return new ComponentRegistry((Context)$this$single.get(Keys.keyOf(Context.class), null, null), (AppScope)$this$single.get(Keys.keyOf(AppScope.class), null, null), (ListenerHub)$this$single.get(Keys.keyOf(ListenerHub.class), null, null), (UserSource)$this$single.get(Keys.keyOf(UserSource.class), null, null), (DataSource)$this$single.get(Keys.keyOf(DataSource.class), null, null), (SharedPreferences)$this$single.get(Keys.keyOf(SharedPreferences.class), null, null), (LauncherAppsService)$this$single.get(Keys.keyOf(LauncherAppsService.class), null, null), (ItemStore)$this$single.get(Keys.keyOf(ItemStore.class), null, null), (ShortcutDao)$this$single.get(Keys.keyOf(ShortcutDao.class), null, null), (ComponentSettings)$this$single.get(Keys.keyOf(ComponentSettings.class), null, null), (ConfigProvider)$this$single.get(Keys.keyOf(ConfigProvider.class), null, null), (LayoutStore)$this$single.get(Keys.keyOf(LayoutStore.class), null, null), (WidgetStore)$this$single.get(Keys.keyOf(WidgetStore.class), null, null), (SearchSource)$this$single.get(Keys.keyOf(SearchSource.class), null, null), (BadgeSource)$this$single.get(Keys.keyOf(BadgeSource.class), null, null), (GestureSource)$this$single.get(Keys.keyOf(GestureSource.class), null, null), (FolderSource)$this$single.get(Keys.keyOf(FolderSource.class), null, null), (DockSource)$this$single.get(Keys.keyOf(DockSource.class), null, null), (LabelSource)$this$single.get(Keys.keyOf(LabelSource.class), null, null), (PreferenceHandler)$this$single.get(Keys.keyOf(PreferenceHandler.class), null, null), (IconPackManager)$this$single.get(Keys.keyOf(IconPackManager.class), null, null), (IconShapeManager)$this$single.get(Keys.keyOf(IconShapeManager.class), null, null), (ProfileHub)$this$single.get(Keys.keyOf(ProfileHub.class), null, null));
   }
}
