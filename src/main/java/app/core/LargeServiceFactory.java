package app.core;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;

/**
 * Builds a DataService from twenty-three scope lookups, more than any other factory here.
 */
public final class LargeServiceFactory extends Lambda implements Function2 {

    public static final LargeServiceFactory INSTANCE = new LargeServiceFactory();

    @Override
    public Object invoke(Object s, Object f) {
        Scope scope = (Scope) s;
        FactoryArgs args = (FactoryArgs) f;

        // Java evaluates these arguments left to right, so ItemListPresenter is looked up first and
        // InstallClock last. If any lookup or cast throws, the later lookups never run and no
        // DataService is built. The arguments are positional and must keep the order of the
        // DataService constructor's parameters. A null returned by any lookup passes its cast and
        // goes into the constructor as is.
        return new DataService((ItemListPresenter) scope.get(Keys.keyOf(ItemListPresenter.class), null, null),
                               (CoroutineScope) scope.get(Keys.keyOf(CoroutineScope.class), null, null),
                               (SharedPreferences) scope.get(Keys.keyOf(SharedPreferences.class), null, null),
                               (DataSource) scope.get(Keys.keyOf(DataSource.class), null, null),
                               (MessageSink) scope.get(Keys.keyOf(MessageSink.class), null, null),
                               (StateHolder) scope.get(Keys.keyOf(StateHolder.class), null, null),
                               (AppSettings) scope.get(Keys.keyOf(AppSettings.class), null, null),
                               (ServiceDelegate) scope.get(Keys.keyOf(ServiceDelegate.class), null, null),
                               (ServiceCollaborator) scope.get(Keys.keyOf(ServiceCollaborator.class), null, null),
                               (WeatherRepository) scope.get(Keys.keyOf(WeatherRepository.class), null, null),
                               (EventNotifier) scope.get(Keys.keyOf(EventNotifier.class), null, null),
                               (AppState) scope.get(Keys.keyOf(AppState.class), null, null),
                               (ExpandState) scope.get(Keys.keyOf(ExpandState.class), null, null),
                               (DialogParams) scope.get(Keys.keyOf(DialogParams.class), null, null),
                               (DisplaySettings) scope.get(Keys.keyOf(DisplaySettings.class), null, null),
                               (PermissionChecker) scope.get(Keys.keyOf(PermissionChecker.class), null, null),
                               (DateFormatter) scope.get(Keys.keyOf(DateFormatter.class), null, null),
                               (OptionsProvider) scope.get(Keys.keyOf(OptionsProvider.class), null, null),
                               (OnboardingManager) scope.get(Keys.keyOf(OnboardingManager.class), null, null),
                               (ListenerHub) scope.get(Keys.keyOf(ListenerHub.class), null, null),
                               (LauncherDispatcher) scope.get(Keys.keyOf(LauncherDispatcher.class), null, null),
                               (TimeSource) scope.get(Keys.keyOf(TimeSource.class), null, null),
                               (InstallClock) scope.get(Keys.keyOf(InstallClock.class), null, null));
    }

    public LargeServiceFactory() {
        super(2);
    }
}
