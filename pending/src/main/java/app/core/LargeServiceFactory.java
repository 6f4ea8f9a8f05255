package app.core;

import android.content.SharedPreferences;

/**
 * Builds a DataService from twenty-three scope lookups, more than any other factory here.
 */
public final class LargeServiceFactory extends BaseFactory2 implements SuspendFunction2 {

    public static final LargeServiceFactory INSTANCE = new LargeServiceFactory();

    @Override
    public Object create(Object s, Object f) {
        Scope scope = (Scope) s;
        FactoryArgs args = (FactoryArgs) f;

        // Java evaluates these arguments left to right, so SearchSheet is looked up first and
        // InstallClock last. If any lookup or cast throws, the later lookups never run and no
        // DataService is built. The arguments are positional and must keep the order of the
        // DataService constructor's parameters. A null returned by any lookup passes its cast and
        // goes into the constructor as is.
        return new DataService((SearchSheet) scope.get(Key.of(SearchSheet.class), null, null),
                               (CoroutineScope) scope.get(Key.of(CoroutineScope.class), null, null),
                               (SharedPreferences) scope.get(Key.of(SharedPreferences.class), null, null),
                               (DataSource) scope.get(Key.of(DataSource.class), null, null),
                               (MessageSink) scope.get(Key.of(MessageSink.class), null, null),
                               (StateHolder) scope.get(Key.of(StateHolder.class), null, null),
                               (AppSettings) scope.get(Key.of(AppSettings.class), null, null),
                               (ServiceDelegate) scope.get(Key.of(ServiceDelegate.class), null, null),
                               (ServiceCollaborator) scope.get(Key.of(ServiceCollaborator.class), null, null),
                               (WeatherRepository) scope.get(Key.of(WeatherRepository.class), null, null),
                               (EventNotifier) scope.get(Key.of(EventNotifier.class), null, null),
                               (AppState) scope.get(Key.of(AppState.class), null, null),
                               (ExpandState) scope.get(Key.of(ExpandState.class), null, null),
                               (DialogParams) scope.get(Key.of(DialogParams.class), null, null),
                               (DisplaySettings) scope.get(Key.of(DisplaySettings.class), null, null),
                               (PermissionChecker) scope.get(Key.of(PermissionChecker.class), null, null),
                               (DateFormatter) scope.get(Key.of(DateFormatter.class), null, null),
                               (OptionsProvider) scope.get(Key.of(OptionsProvider.class), null, null),
                               (OnboardingManager) scope.get(Key.of(OnboardingManager.class), null, null),
                               (ListenerHub) scope.get(Key.of(ListenerHub.class), null, null),
                               (LauncherDispatcher) scope.get(Key.of(LauncherDispatcher.class), null, null),
                               (TimeSource) scope.get(Key.of(TimeSource.class), null, null),
                               (InstallClock) scope.get(Key.of(InstallClock.class), null, null));
    }

    public LargeServiceFactory() {
        super(2);
    }
}
