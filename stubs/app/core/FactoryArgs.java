package app.core;

import org.koin.core.parameter.ParametersHolder;

/** Stands in for Koin's ParametersHolder under the name the code calls: the parameters a definition is given. */
public final class FactoryArgs {
    public final ParametersHolder parameters;

    public FactoryArgs(ParametersHolder parameters) {
        this.parameters = parameters;
    }
}
