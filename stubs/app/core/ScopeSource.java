package app.core;

/** Stands in for Koin's KoinScopeComponent under the name the code calls: a component with a scope of its own. */
public interface ScopeSource {
    Scope getScope();
}
