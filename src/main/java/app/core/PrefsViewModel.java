/*
 * View model that builds settings preferences from an injected bundle, keeps the current profile
 * state and forwards each settings change to an optional delegate. On each change it replaces the
 * state, notifies the delegate if set, and logs an analytics event the first time a package name
 * appears. The preferences object serves as the initial state and is closed when the view model is
 * cleared.
 */
package app.core;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PrefsViewModel extends AndroidViewModel implements SettingsChangeListener, ComponentScope {
    
    public final Set<String> seenPackages;
    public final SettingsPreferences preferences;
    public ProfileState state;
    public SettingsChangeListener delegate;
    public final EventNotifier analytics;
    public static final PrefsViewModel.Companion Companion = new PrefsViewModel.Companion(null);

    @Override
    public KoinScope getKoin() {
        return ComponentScope.Companion.get();
    }

    @Override
    public void onSettingsChanged(SettingsEvents.Change change) {
        // State is replaced before the delegate runs, so the delegate and later readers see the
        // new state; a null delegate just skips forwarding.
        this.state = change.state;
        if (this.delegate != null) {
            this.delegate.onSettingsChanged(change);
        }

        String packageName = change.state.packageName();
        if (packageName != null) {
            Set<String> packages = this.seenPackages;
            // Each package logs an event only once per view model; the set is never
            // cleared.
            if (!packages.contains(packageName)) {
                packages.add(packageName);
                this.analytics.logEvent(packageName, new Bundle());
            }
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Closes the preferences created in the constructor; the view model holds them for its
        // whole life.
        this.preferences.close();
    }

    public PrefsViewModel(Application application) {
        super(application);
        // These are static defaults, so setting them here changes them for every user of
        // LayoutConfig.Defaults, not only this instance.
        LayoutConfig.Defaults.CHECK_complex_types_on_init = 2;
        LayoutConfig.Defaults.ARG_SPECIFIC_size_limit = 4;
        this.seenPackages = new LinkedHashSet<>();
        
        ComponentScope parent = this;
        SettingsBundle bundle;
        // Dependencies come from the instance's own scope when it provides one, otherwise from the
        // global container's root scope; both lookups pass no qualifier and no parameters.
        if (parent instanceof ScopeSource) {
            bundle = (SettingsBundle)((ScopeSource)parent).getScope().get(Keys.keyOf(SettingsBundle.class), null, null);
            this.analytics = (EventNotifier)((ScopeSource)parent).getScope().get(Keys.keyOf(EventNotifier.class), null, null);
        } else {
            bundle = (SettingsBundle)ComponentScope.Companion.get().scopeRegistry.rootScope.get(Keys.keyOf(SettingsBundle.class), null, null);
            this.analytics = (EventNotifier)ComponentScope.Companion.get().scopeRegistry.rootScope.get(Keys.keyOf(EventNotifier.class), null, null);
        }
        // The bundle's eight fields are passed positionally, so their order must match the
        // preferences constructor's parameters.
        SettingsPreferences settings = new SettingsPreferences(bundle.iconSize, bundle.labelSize, bundle.showTitles, bundle.showBadges, bundle.gridColumns, bundle.gridRows, bundle.animations, bundle.compact);
        this.preferences = settings;
        this.state = this.preferences;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
