package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;
import org.koin.core.definition.Kind;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;

/** Stands in for Koin's Scope under the name the code calls; hands each lookup on to Koin. */
public final class Scope {
    /** The kind of a `single` definition. */
    public static final Kind SINGLETON = Kind.Singleton;

    private final org.koin.core.scope.Scope scope;

    public Scope(org.koin.core.scope.Scope scope) {
        this.scope = scope;
    }

    /** The qualifier of the scope (for the root scope, the one a root instance is declared under). */
    public Qualifier getScopeQualifier() {
        return scope.getScopeQualifier();
    }

    /** The instance bound to the class, or Koin's NoBeanDefFoundException when nothing is. */
    public Object get(KClass<?> type, Qualifier qualifier, Function0<? extends ParametersHolder> parameters) {
        return scope.get(type, qualifier, parameters);
    }
}
