package app.core;

/** DAO of the ContextualProfile table. No caller asks it for anything. */
public interface ContextualProfileDao {
}
