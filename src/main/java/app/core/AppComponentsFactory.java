/*
 * Assembles a new AppComponents from six services looked up by class in the scope passed first.
 * They are passed in the constructor's order: navigator, listener hub, event notifier, expand
 * state, widget manager and preference store.
 */
package app.core;

import dralalio.launcher.widget.WidgetManager;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Koin definition of the AppComponents singleton, built from its dependencies in the scope. */
public final class AppComponentsFactory extends Lambda implements Function2 {
    public static final AppComponentsFactory INSTANCE = new AppComponentsFactory();

    public AppComponentsFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope single = (Scope) scope;
        // The lookups run left to right before the constructor; a value of the wrong type throws
        // ClassCastException at its cast, and the lookups after it never run.
        return new AppComponents((Navigator) single.get(Keys.keyOf(Navigator.class), null, null),
                (ListenerHub) single.get(Keys.keyOf(ListenerHub.class), null, null),
                (EventNotifier) single.get(Keys.keyOf(EventNotifier.class), null, null),
                (ExpandState) single.get(Keys.keyOf(ExpandState.class), null, null),
                (WidgetManager) single.get(Keys.keyOf(WidgetManager.class), null, null),
                (PreferenceStore) single.get(Keys.keyOf(PreferenceStore.class), null, null));
    }
}
