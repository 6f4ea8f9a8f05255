package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.koin.dsl.ModuleDSLKt;

/** Stands in for Koin's `module { }` under the name the code calls: the declaration gets this code's Registry. */
public final class ModuleDsl {
    private ModuleDsl() {
    }

    /** The last argument is the Kotlin default-argument mask of the call; the values are all given here. */
    public static Registry module(boolean createdAtStart, Function1<Object, Object> declaration, int mask) {
        return new Registry(ModuleDSLKt.module(createdAtStart, module -> {
            declaration.invoke(new Registry(module));
            return Unit.INSTANCE;
        }));
    }
}
