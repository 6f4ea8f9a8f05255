package app.core;

/** A finished request a ResultContinuation follows. */
public interface ListRequest {
}
