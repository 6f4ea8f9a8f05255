/*
 * Bundles six collaborators (navigator, listener hub, event notifier, expand state, widget manager
 * and a preference store) into one holder whose public final fields are assigned once by the
 * constructor and can't be reassigned afterwards.
 */
package app.core;

import dralalio.launcher.widget.WidgetManager;

public final class AppComponents {
   public final Navigator navigator;
   public final ListenerHub listenerHub;
   public final EventNotifier eventNotifier;
   public final ExpandState expandState;
   public final WidgetManager widgetManager;
   public final PreferenceStore analytics;

   /**
    * Stores each argument as given, with no null checks, so a null passed here stays null in the
    * matching field.
    */
   public AppComponents(Navigator navigator, ListenerHub listenerHub, EventNotifier eventNotifier, ExpandState expandState, WidgetManager widgetManager, PreferenceStore analytics) {
      super();
      this.navigator = navigator;
      this.listenerHub = listenerHub;
      this.eventNotifier = eventNotifier;
      this.expandState = expandState;
      this.widgetManager = widgetManager;
      this.analytics = analytics;
   }
}
