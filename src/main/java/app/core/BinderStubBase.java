/*
 * Passes the descriptor to BaseBinder, which attaches and enforces it when not null.
 */
package app.core;

/** The receiving side of a binder interface named by its descriptor: a {@link BaseBinder} that always checks it. */
public abstract class BinderStubBase extends BaseBinder {
    public BinderStubBase(String descriptor) {
        super(descriptor, 0);
    }
}
