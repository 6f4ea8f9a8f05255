/*
 * A stateless service whose construction needs a Context and SharedPreferences from the container;
 * its constructor keeps neither.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/** A service of the app that ContextPrefsFactory builds from its 2 lookups; nothing asks it for more. */
public final class DependencyTypeFourteen {
    public DependencyTypeFourteen(Context context, SharedPreferences preferences) {
    }
}
