package app.core;

import android.content.Context;

/**
 * Despite its name, this returns a WorkspaceSync built from six scope lookups.
 */
public final class WorkerFactory extends LambdaBase implements Factory {
    public static final WorkerFactory INSTANCE = new WorkerFactory();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope single = (Scope) obj;
        FactoryArgs it = (FactoryArgs) obj2;
        // Arguments are passed by position, so their order must match the WorkspaceSync
        // constructor.
        WorkspaceSync workspaceSync = new WorkspaceSync((AppScope) single.get(TypeKeys.keyOf(AppScope.class), null, null), (Context) single.get(TypeKeys.keyOf(Context.class), null, null), (DependencyTypeEight) single.get(TypeKeys.keyOf(DependencyTypeEight.class), null, null), (AppDataStore) single.get(TypeKeys.keyOf(AppDataStore.class), null, null), (DependencyTypeFive) single.get(TypeKeys.keyOf(DependencyTypeFive.class), null, null), (DependencyTypeThirteen) single.get(TypeKeys.keyOf(DependencyTypeThirteen.class), null, null));
        return workspaceSync;
    }

    public WorkerFactory() {
        super(2);
    }
}
