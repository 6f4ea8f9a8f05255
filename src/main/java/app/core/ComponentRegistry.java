/*
 * Accepts twenty-three dependencies and keeps none of them: the constructor body is empty and the
 * class has no fields or methods. Building it therefore only requires that every one of these
 * types can be supplied, and any change to the parameter list must be matched wherever it is
 * constructed.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/** A service of the app that ComponentFactory builds from its 23 lookups; nothing asks it for more. */
public final class ComponentRegistry {
    public ComponentRegistry(
            Context context,
            AppScope scope,
            ListenerHub listeners,
            UserSource profiles,
            DataSource feed,
            SharedPreferences preferences,
            LauncherAppsService apps,
            ItemStore model,
            ShortcutDao shortcuts,
            ComponentSettings settings,
            ConfigProvider config,
            LayoutStore layouts,
            WidgetStore widgets,
            SearchSource search,
            BadgeSource badges,
            GestureSource gestures,
            FolderSource folders,
            DockSource dock,
            LabelSource labels,
            PreferenceHandler preferenceHandler,
            IconPackManager iconPacks,
            IconShapeManager iconShapes,
            ProfileHub profileHub) {
    }
}
