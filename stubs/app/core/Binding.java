package app.core;

import java.util.Collections;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.qualifier.Qualifier;

/**
 * Stands in for Koin's BeanDefinition under the name the code calls. The definition is called with this code's
 * Scope and FactoryArgs in place of Koin's. The code passes 1 before the kind in every binding; Koin's definition
 * has no such slot, so it is not used.
 */
public final class Binding {
    public final BeanDefinition<Object> definition;

    public Binding(Qualifier scopeQualifier, KClass<?> type, Qualifier qualifier,
            Function2<Object, Object, Object> definition, int unused, Kind kind) {
        this.definition = new BeanDefinition<>(scopeQualifier, type, qualifier,
                (scope, parameters) -> definition.invoke(new Scope(scope), new FactoryArgs(parameters)),
                kind, Collections.emptyList());
    }
}
