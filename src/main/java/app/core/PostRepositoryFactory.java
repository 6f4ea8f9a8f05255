/*
 * Supplies PostRepository to the container by resolving each constructor argument from the given
 * scope and casting it to that parameter's type.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Builds PostRepository from seven dependencies, each fetched from the scope by its class key.
 */
public final class PostRepositoryFactory extends Lambda implements Function2 {
    public static final PostRepositoryFactory INSTANCE = new PostRepositoryFactory();

    /**
     * Java evaluates the arguments left to right, so PostDao is fetched first and
     * DependencyTypeTen last; a lookup that returns the wrong type throws ClassCastException at
     * its cast.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope single = (Scope) obj;
        FactoryArgs it = (FactoryArgs) obj2;
        // Every lookup passes the same two nulls; only the key varies. The order must match the
        // PostRepository constructor.
        return new PostRepository((PostDao) single.get(Keys.keyOf(PostDao.class), null, null), (AppScope) single.get(Keys.keyOf(AppScope.class), null, null), (SharedPreferences) single.get(Keys.keyOf(SharedPreferences.class), null, null), (Context) single.get(Keys.keyOf(Context.class), null, null), (AnalyticsLogger) single.get(Keys.keyOf(AnalyticsLogger.class), null, null), (DependencyTypeNine) single.get(Keys.keyOf(DependencyTypeNine.class), null, null), (DependencyTypeTen) single.get(Keys.keyOf(DependencyTypeTen.class), null, null));
    }

    public PostRepositoryFactory() {
        // Declares arity 2 to Lambda, matching invoke's two arguments.
        super(2);
    }
}
