package app.core;

/** A row of the list of one kind, told by its rank. */
public abstract class BaseItem extends LaunchOptions {
    public final int rank;

    protected BaseItem(int rank) {
        this.rank = rank;
    }
}
