/*
 * Declares the sixteen services it is built from. Their order here is the order
 * IconPackCoordinatorFactory passes its lookups in, so a change to one must be made in the other.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/** A service of the app that IconPackCoordinatorFactory builds from its 16 lookups; nothing asks it for more. */
public final class IconPackCoordinator {
    /**
     * Arguments are passed by position, so each type here must match the factory's cast at the
     * same place.
     */
    public IconPackCoordinator(
            IconPackManager iconPacks,
            Context context,
            IconShapeManager iconShapes,
            DependencyTypeEight eight,
            UserSource profiles,
            DependencyTypeSix six,
            HapticFeedbackSetting haptics,
            DependencyTypeTwo two,
            DependencyTypeFifteen fifteen,
            TakeoutService takeout,
            AppScope scope,
            DateSource dates,
            SharedPreferences preferences,
            DependencyTypeFour four,
            AppDataStore store,
            OnboardingManager onboarding) {
    }
}
