package app.core;

/**
 * One of the services a {@link ServiceBundle} carries to the item list's transitions (ItemListPresenter);
 * no caller calls a member of it.
 */
public interface LooperHolder {
}
