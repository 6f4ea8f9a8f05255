/*
 * Each get reads FlagDefaults' current value and creates its default afresh. instance supplies a
 * new holder on every call.
 */
package app.core;

import java.util.function.Supplier;

/**
 * A flag value behind a supplier, like FlagDefaults: AuthCardHelper.getNullValue reads one from here. Nothing
 * overrides it in this app, so it is the flag default.
 */
public final class ResultHolder {
    public static final Supplier<ResultHolder> instance = ResultHolder::new;

    public Object get() {
        return FlagDefaults.current.get().createDefault();
    }
}
