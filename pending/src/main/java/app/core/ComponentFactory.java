package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class ComponentFactory extends BaseFactory2 implements FactoryFunction {
   public static final ComponentFactory instance = new ComponentFactory();

   public ComponentFactory() {
      // Arity 2 matches the scope and call-parameter arguments of create.
      super(2);
   }

   @Override
   public Object create(Object o, Object o1) {
      InjectionScope $this$single = (InjectionScope)o;
      FactoryArgs it = (FactoryArgs)o1;
      // The twenty-three lookups are positional, so their cast types must line up with
      // ComponentRegistry's constructor or compilation fails. A binding registered under one of
      // these classes but holding another type fails its cast at runtime. Resolving this pulls in
      // every source listed, so each must be bound in the scope.
      return new ComponentRegistry((Context)$this$single.get(TypeRefs.of(Context.class), null, null), (AppScope)$this$single.get(TypeRefs.of(AppScope.class), null, null), (ListenerHub)$this$single.get(TypeRefs.of(ListenerHub.class), null, null), (IconSizeSource)$this$single.get(TypeRefs.of(IconSizeSource.class), null, null), (DataSource)$this$single.get(TypeRefs.of(DataSource.class), null, null), (SharedPreferences)$this$single.get(TypeRefs.of(SharedPreferences.class), null, null), (LauncherAppsService)$this$single.get(TypeRefs.of(LauncherAppsService.class), null, null), (DataStore2)$this$single.get(TypeRefs.of(DataStore2.class), null, null), (ShortcutDao)$this$single.get(TypeRefs.of(ShortcutDao.class), null, null), (ComponentSettings)$this$single.get(TypeRefs.of(ComponentSettings.class), null, null), (ConfigProvider)$this$single.get(TypeRefs.of(ConfigProvider.class), null, null), (LayoutStore)$this$single.get(TypeRefs.of(LayoutStore.class), null, null), (WidgetStore)$this$single.get(TypeRefs.of(WidgetStore.class), null, null), (SearchSource)$this$single.get(TypeRefs.of(SearchSource.class), null, null), (BadgeSource)$this$single.get(TypeRefs.of(BadgeSource.class), null, null), (GestureSource)$this$single.get(TypeRefs.of(GestureSource.class), null, null), (FolderSource)$this$single.get(TypeRefs.of(FolderSource.class), null, null), (DockSource)$this$single.get(TypeRefs.of(DockSource.class), null, null), (LabelSource)$this$single.get(TypeRefs.of(LabelSource.class), null, null), (PreferenceHandler)$this$single.get(TypeRefs.of(PreferenceHandler.class), null, null), (IconPackManager)$this$single.get(TypeRefs.of(IconPackManager.class), null, null), (IconShapeManager)$this$single.get(TypeRefs.of(IconShapeManager.class), null, null), (ProfileHub)$this$single.get(TypeRefs.of(ProfileHub.class), null, null));
   }
}
