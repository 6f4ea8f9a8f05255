package app.core;

/** What RuleEngine's rules run in; a rule may read what its caller put here. */
public class ExecutionContext {
}
