package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Builds PostRepository from seven dependencies, each fetched from the scope by its class key.
 */
public final class ProviderFactoryTwo extends LambdaBase implements Factory {
    public static final ProviderFactoryTwo INSTANCE = new ProviderFactoryTwo();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope single = (Scope) obj;
        FactoryArgs it = (FactoryArgs) obj2;
        // Every lookup passes the same two nulls; only the key varies. The order must match the
        // PostRepository constructor.
        return new PostRepository((PostDao) single.get(TypeKeys.keyOf(PostDao.class), null, null), (AppScope) single.get(TypeKeys.keyOf(AppScope.class), null, null), (SharedPreferences) single.get(TypeKeys.keyOf(SharedPreferences.class), null, null), (Context) single.get(TypeKeys.keyOf(Context.class), null, null), (AnalyticsLogger) single.get(TypeKeys.keyOf(AnalyticsLogger.class), null, null), (DependencyTypeNine) single.get(TypeKeys.keyOf(DependencyTypeNine.class), null, null), (DependencyTypeTen) single.get(TypeKeys.keyOf(DependencyTypeTen.class), null, null));
    }

    public ProviderFactoryTwo() {
        super(2);
    }
}
