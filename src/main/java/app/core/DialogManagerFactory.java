/*
 * Builds a DialogManagerImpl from three scope lookups, Context, AppScope and DialogParams,
 * resolved and passed in that constructor order. Each invoke creates a new manager, while the
 * shared INSTANCE is only the factory function itself.
 */
package app.core;

import android.content.Context;

import dralalio.launcher.dialog.DialogManagerImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DialogManagerFactory extends Lambda implements Function2 {
    public static final DialogManagerFactory INSTANCE = new DialogManagerFactory();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope single = (Scope) obj;
        FactoryArgs it = (FactoryArgs) obj2;
        return new DialogManagerImpl((Context) single.get(Keys.keyOf(Context.class), null, null), (AppScope) single.get(Keys.keyOf(AppScope.class), null, null), (DialogParams) single.get(Keys.keyOf(DialogParams.class), null, null));
    }

    public DialogManagerFactory() {
        // Arity 2 matches Function2's two arguments.
        super(2);
    }
}
