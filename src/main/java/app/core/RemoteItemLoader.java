/*
 * Binds a GroupRecord into a GroupItemDisplay as a list entry of type 0. The record is passed to
 * the superclass as its item and is also kept in its own field, which getItem returns.
 */
package app.core;

public final class RemoteItemLoader extends BindableItem {
    public final GroupRecord itemSource;

    public RemoteItemLoader(LauncherItem launcherItem, GroupRecord groupRecord, int index, ActionQueue actionQueue) {
        super(launcherItem, groupRecord, index, false, 20, 1, actionQueue);
        this.itemSource = groupRecord;
    }

    @Override
    public LauncherItem getItem() {
        return this.itemSource;
    }

    /**
     * The holder must be a GroupItemDisplay. Any other type throws ClassCastException.
     */
    @Override
    public void bindItem(ItemHolder display) {
        ((GroupItemDisplay) display).bindGroup(this.itemSource);
    }

    @Override
    public int getType() {
        return 0;
    }
}
