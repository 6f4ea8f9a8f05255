package app.core;

import dralalio.launcher.widget.WidgetManager;

/**
 * Plain holder: each field is set once in the constructor and never reassigned.
 */
public final class AppComponents {
   public final Navigator navigator;
   public final ListenerHub settings;
   public final EventNotifier preferences;
   public final ExpandState messenger;
   public final WidgetManager widgetManager;
   public final PreferenceStore analytics;

   public AppComponents(Navigator navigator, ListenerHub settings, EventNotifier preferences, ExpandState messenger, WidgetManager widgetManager, PreferenceStore analytics) {
      super();
      this.navigator = navigator;
      this.settings = settings;
      this.preferences = preferences;
      this.messenger = messenger;
      this.widgetManager = widgetManager;
      this.analytics = analytics;
   }
}
