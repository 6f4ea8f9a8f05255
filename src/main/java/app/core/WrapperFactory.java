/*
 * Builds a new DataWrapper around the DataSource found in the given Scope, so each call yields a
 * fresh wrapper around whatever DataSource that Scope returns.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class WrapperFactory extends Lambda implements Function2 {

    public static final WrapperFactory INSTANCE = new WrapperFactory();

    @Override
    public Object invoke(Object s, Object f) {
        Scope scope = (Scope) s;
        FactoryArgs args = (FactoryArgs) f;

        return new DataWrapper((DataSource) scope.get(Keys.keyOf(DataSource.class), null, null));
    }

    public WrapperFactory() {
        super(2);
    }
}
