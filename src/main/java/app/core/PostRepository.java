/*
 * Takes the Post DAO, an AppScope, SharedPreferences, a Context, the analytics logger and two more
 * dependencies, in the order PostRepositoryFactory passes them.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/** A service of the app that PostRepositoryFactory builds from its 7 lookups; nothing asks it for more. */
public final class PostRepository {
    public PostRepository(
            PostDao posts,
            AppScope scope,
            SharedPreferences preferences,
            Context context,
            AnalyticsLogger analytics,
            DependencyTypeNine nine,
            DependencyTypeTen ten) {
    }
}
