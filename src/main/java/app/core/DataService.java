package app.core;

import android.content.SharedPreferences;
import kotlinx.coroutines.CoroutineScope;

/** A service of the app that LargeServiceFactory builds from its 23 lookups; nothing asks it for more yet. */
public final class DataService {
    public DataService(
            ItemListPresenter home,
            CoroutineScope scope,
            SharedPreferences preferences,
            DataSource feed,
            MessageSink dialogs,
            StateHolder state,
            AppSettings settings,
            ServiceDelegate delegate,
            ServiceCollaborator collaborator,
            WeatherRepository weather,
            EventNotifier events,
            AppState appState,
            ExpandState expandState,
            DialogParams dialogParams,
            DisplaySettings display,
            PermissionChecker permissions,
            DateFormatter dates,
            OptionsProvider options,
            OnboardingManager onboarding,
            ListenerHub listeners,
            LauncherDispatcher dispatcher,
            TimeSource time,
            InstallClock installClock) {
    }
}
