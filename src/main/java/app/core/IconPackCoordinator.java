package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/** A service of the app that IconPackCoordinatorFactory builds from its 16 lookups; nothing asks it for more yet. */
public final class IconPackCoordinator {
    public IconPackCoordinator(
            IconPackManager iconPacks,
            Context context,
            IconShapeManager iconShapes,
            DependencyTypeEight eight,
            IconSizeSource profiles,
            DependencyTypeSix six,
            DependencyTypeSeven haptics,
            DependencyTypeTwo two,
            DependencyTypeFifteen fifteen,
            DependencyTypeEleven takeout,
            AppScope scope,
            DependencyTypeTwelve dates,
            SharedPreferences preferences,
            DependencyTypeFour four,
            AppDataStore store,
            OnboardingManager onboarding) {
    }
}
